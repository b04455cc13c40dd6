/*
 * Base for the reuse phase strategies: a subclass's reuse call turns each test individual's
 * selected training cases into predicted labels or values and leaves them in the protected fields,
 * which callers then read through the getters. parametres must be set beforehand when the subclass
 * parses it, and positiu and negatiu name the labels the binary strategies assign.
 */
package CBR.Reuse;

import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.math.BigDecimal;

public abstract class Reuse {
    protected String parametres;
    protected String positiu;
    protected String negatiu;
    protected BigDecimal[] pesos;
    protected Classificacio classificacio;
    protected ClassificacioParametres classificacions;

    public void afegeixParametres(String parametre) {
        this.parametres = parametre;
    }

    public BigDecimal[] getPesos() {return this.pesos;}
    public Classificacio getClassificacio() {return this.classificacio;}
    public ClassificacioParametres getClassificacions() {return this.classificacions;}

    public String getPositiu() {return positiu;}
    public String getNegatiu() {return negatiu;}
    public void setPositiu(String positiu) {this.positiu = positiu;}
    public void setNegatiu(String negatiu) {this.negatiu = negatiu;}

    abstract public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe);
}
