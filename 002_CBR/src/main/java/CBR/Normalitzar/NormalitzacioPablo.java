package CBR.Normalitzar;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

public class NormalitzacioPablo extends Normalitzacio {

    /**
     * Subtracts min but divides by max: with min 10 and max 30, 20 becomes (20-10)/30 = 0.333.
     * Results fall in [0, (max-min)/max].
     */
    public void normalitza(Poblacio p, String id) {

        p.numeroAtributs();
        int i = 0;
        // The attribute is then looked up by this index, not by id.
        i = p.cercaAtribut(id);

        if (p.getAtribut(i).getTipus() == Atribut.NUMERIC) {
            // min and max start at the float extremes, so the first value replaces them.
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (Individu ind1 : p.RetornaIndividus()) {
                String ident = p.getAtribut(i).getId();
                // Comprovacio que l'individu conte l'atribut.
                if (ind1.obteAtribut(ident) != null) {
                    // Determino el tipus de dada guardada
                    // I asignacio del valor a una variable auxiliar com Float
                    float atribut;
                    if (ind1.tipusAtributString(ident).equalsIgnoreCase("class java.lang.Integer")) {
                        // The Integer is unboxed and widened to float.
                        atribut = (Integer) ind1.obteAtribut(ident);
                    } else {                            
                        atribut = ((Float) ind1.obteAtribut(ident));
                    }
                    if (min > atribut) {
                        min = atribut;
                    }
                    if (max < atribut) {
                        max = atribut;
                    }
                }
            }
            for (Individu ind2 : p.RetornaIndividus()) {
                String ident = p.getAtribut(i).getId();
                // Comprovacio que l'individu conte l'atribut.
                if (ind2.obteAtribut(ident) != null) {
                    // Determino el tipus de dada guardada
                    // I asignacio del valor a una variable auxiliar com Float
                    float atribut;
                    if (ind2.tipusAtributString(ident).equalsIgnoreCase("class java.lang.Integer")) {
                        atribut = (Integer) ind2.obteAtribut(ident);
                    } else {
                        atribut = ((Float) ind2.obteAtribut(ident));
                    }
                    Float atribut_normalitzat;
                    // When max is zero or negative, every present value becomes 0.
                    if (max > 0) {
                        atribut_normalitzat = new Float((atribut - min) / max);
                    } else {
                        atribut_normalitzat = new Float(0);
                    }
                    ind2.insertaAtribut(ident, atribut_normalitzat);
                }
            }
        }
    }
}
