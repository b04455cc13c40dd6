package CBR.Discretitzar;

import CBR.Models.Poblacio;

public abstract class Discretitzar {

    String atributs_mes_pareametres;

    /**
     * Mètode que discretitzar la poblacio
     * @param p la poblacio a discretitzar
     */
    public void discretitza(Poblacio p){
       
        // Expected format is "attr1,attr2/param1,param2". Every listed attribute gets the same
        // parameters. afegirParametres must be called first, and a string with no '/' throws
        // ArrayIndexOutOfBoundsException.
        String[] temp=atributs_mes_pareametres.split("/");
        String[] atributs=temp[0].split(",");
        String[] parametres = temp[1].split(",");

        //per cada atribut que s'especifica
        for(String s:atributs){
            System.out.println("\t\tDiscretizando: "+s);
            realitzaDiscretitzacio(p, s,parametres);
        }
    }

    /**
     * Mètode que realitza la discretització en sí
     * @param p la poblacio a discretitzar
     * @param atrb el atribut que s'ha de discretitzar
     * @param parametres els parametres necessaris per discretitzar. S'ha de comprovar quants requereix cada discretizador
     */
    public abstract void realitzaDiscretitzacio(Poblacio p, String atrb,String parametres[]);

    /**
     * Mètode que afegeix atributs/parametres
     * @param parametres
     */
    public void afegirParametres (String parametres){
        atributs_mes_pareametres=parametres;
    }
}
