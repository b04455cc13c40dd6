package CBR.Distancies.Globals;

import CBR.Distancies.Locals.DistanciaLocal;
import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

public abstract class DistanciaGlobal {
    
    /**
     * These stay null until posaDistancia is called; a null local distance makes its attribute
     * yield null instead of a value.
     */
    protected DistanciaLocal dist_numeric;
    protected DistanciaLocal dist_discret;
    protected DistanciaLocal dist_text;
    protected DistanciaLocal dist_data;
    protected DistanciaLocal dist_sequencies;

    /**
     * Afegeix les Distancies Locals que utilitzarà per fer la distancia global
     * @param d_num Distancia Local per a atributs numerics.
     * @param d_disc Distancia Local per a atributs discrets.
     * @param d_text Distancia Local per a atributs nominals.
     * @param d_data Distancia Local per a atributs de tipus data.
     * @param d_sequencies Distancia Local per a atributs de tipus sequencies.
     */
    public void posaDistancia(DistanciaLocal d_num,DistanciaLocal d_disc,DistanciaLocal d_text,DistanciaLocal d_data,DistanciaLocal d_sequencies ){
        dist_numeric = d_num;
        dist_discret = d_disc;
        dist_text = d_text;
        dist_data = d_data;
        dist_sequencies = d_sequencies;
    }

    /**
     * Calcula la matriu de distàncies entre test i train.
     * @param test la poblacio de test.
     * @param train la poblacio de train.
     * @return la matriu de distàncies dels elements.
     */
    public abstract MatriuDistancies calcula(Poblacio test, Poblacio train,String classe);

    /**
     * Calcula les distàncies entre els atributs.
     * @param pobA Una poblacio.
     * @param pobB Una poblacio.
     * @param atribut identificador de l'atribut a calcular.
     * @return [i][j] -> distancia entre a-i i b-j per a l'atribut determinat.
     */
    protected Float[][] calculaDistAtribut(Poblacio pobA,Poblacio pobB,String atribut){
        // Type codes: 0 discret, 1 numeric, 2 nominal, 3 data, 4 sequencies. Any other type, or an
        // unset distance, returns null rather than a matrix.
        int tipus = pobA.getAtribut(atribut).getTipus();

        DistanciaLocal dist ;

        // 0 discret, 1 numeric, 2 nominal, 3 data, 4 sequencies
        switch ( tipus ){
            case Atribut.DISCRET : dist = dist_discret; break;
            case Atribut.NUMERIC : dist =dist_numeric; break;
            case Atribut.TEXT : dist =dist_text; break;
            case Atribut.DATA : dist =dist_data; break;
            case Atribut.SEQUENCIA : dist =dist_sequencies; break;
            default : dist =null;break;
        }

        if(dist==null) return null;

        int censA = pobA.cens();
        int censB = pobB.cens();
        // Cell [i][j] pairs individual i of pobA with individual j of pobB. Missing values reach
        // the local distance as null.
        Float mat_distancies[][] = new Float[censA][censB];

        for(int i=0; i<censA;i++){
            for(int j=0;j<censB;j++){
                Object a = pobA.RetornaIndividu(i).obteAtribut(atribut);
                Object b = pobB.RetornaIndividu(j).obteAtribut(atribut);
                
                mat_distancies[i][j]= new Float(dist.calcula(a, b).floatValue());
            }
        }

        return mat_distancies;
        
    }

    /**
     * Calcula la distància entre 2 individus a traves dels seus atributs (utilitza la distancia que sigui indicada per a cada atribut)
     * @param a un individu.
     * @param b un individu.
     * @param p poblacio d'origen dels individus.
     * @return vector de distàncies.
     */
    protected Float[] calculaDistIndividus(Individu a,Individu b,Poblacio p){
        // The result is indexed like p's header, and both individuals are read by p's attribute
        // ids. Entries are null where no local distance applies. The class attribute is included,
        // so callers filter it out.
        int n_atributs = p.numeroAtributs();
        Float res [] = new Float[n_atributs];

        for(int i=0; i<n_atributs;i++){
            Atribut atr = p.getAtribut(i);

            DistanciaLocal dist ;

            switch ( atr.getTipus() ){
                case Atribut.DISCRET : dist = dist_discret; break;
                case Atribut.NUMERIC : dist =dist_numeric; break;
                case Atribut.TEXT : dist =dist_text; break;
                case Atribut.DATA : dist =dist_data; break;
                case Atribut.SEQUENCIA : dist =dist_sequencies; break;
                default : dist =null;break;
            }
            if(dist==null){
                res[i]=null;
            }else{
                res[i] = new Float(dist.calcula(a.obteAtribut(atr.getId()), b.obteAtribut(atr.getId())).floatValue());
            }
        }

        return res;
    }
}
