package CBR.Discretitzar;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Discretitzador que necessita de 1 parametre.
 * 1 = nombre d'intervals.
 * Necesita un atribut.
 * Discretitza l'atribut omplerta amb individus la poblacio de tal manera de que al principi tots els valor seràn 0 i a partir d'aquí s'incrementa segons
 * la fòrmula width cada vegada.
 */
public class DiscretitzarEqualWidthIntervalBinning extends Discretitzar{
    
    @Override
    public void realitzaDiscretitzacio(Poblacio p, String atrb,String[]parametres) {
        //Treiem paràmetres i mirem el màxim i el minim de passada per si de cas
        BigDecimal parametre = new BigDecimal (parametres[0]);
        int num_atributs = p.numeroAtributs();
        int i=0,j=0;
        BigDecimal min = null;
        BigDecimal max = null;

        //buscar máximo i mínimo valor
        for(Individu ind1:p.RetornaIndividus()){
            if( ind1.obteAtribut(atrb) != null){
                // The stored value must be an Integer, because the cast to int unboxes it.
                BigDecimal atribut = new BigDecimal ((int) ind1.obteAtribut(atrb));

                if(min == null || min.compareTo(atribut)>0){
                   min = atribut;
                }
                if(max == null || max.compareTo(atribut)<0){
                   max = atribut;
                }
            }
        }

        //calcular aumento width
        BigDecimal d = (min == null) ? new BigDecimal(0) : new BigDecimal( Math.ceil(max.subtract(min).divide(parametre, MathContext.DECIMAL64).doubleValue()) );

        //insertar nuevos valores
        for(Individu ind2:p.RetornaIndividus()){
            if( ind2.obteAtribut(atrb) != null){
                BigDecimal atribut = new BigDecimal ((int) ind2.obteAtribut(atrb));
                i=0;
                // Bins are counted from min. A value gets the smallest i with min + i*width
                // >= value: with min 0 and width 5, 0 maps to 0, 1..5 to 1, 12 to 3 and 20 to 4.
                // A width of 0 puts everything in bin 0.
                if(d.compareTo(new BigDecimal(0)) !=0 ){
                    BigDecimal k = min;
                    while(k.compareTo(atribut)<0) {
                        k = k.add(d);
                        i++;
                    }
                }
                ind2.insertaAtribut(atrb, i);
            }
        }

        //poner tipo del atributo a discreto
        i=0;
        boolean sortir = false;
        // Marks the attribute as discrete (0) so distances use dist_discret afterwards. Ids match
        // ignoring case, and only the first match is changed.
        while(i<num_atributs && !sortir){
            if(p.getAtribut(i).getId().equalsIgnoreCase(atrb)){
                p.getAtribut(i).setTipus(Atribut.DISCRET);
                sortir=true;
            }
            i++;
        }

    }

}
