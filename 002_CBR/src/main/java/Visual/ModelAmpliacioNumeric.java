/*
 * Thin model over a numeric result node: each getter passes straight through to the
 * ModelNodeNumeric, and nothing is cached.
 */
package Visual;

import CBR.Models.Resultats.ClassificacioParametres;

import Visual.ArbreResultats.ModelNode;
import Visual.ArbreResultats.ModelNodeNumeric;

import java.io.IOException;

/**
 * Model de l'ampliació per classes que continguin resultats numerics.
 */
public class ModelAmpliacioNumeric {
    

    private ModelNodeNumeric node;

    public ModelAmpliacioNumeric(ModelNodeNumeric node) {
        this.node = node;
    }
    
    public ClassificacioParametres[] getClassificacions() throws IOException {
        return node.getClassificacions();
    }
    
    public float getVersio() {
        return node.getVersio();
    }
    
    public String getGrafica() {
        return node.getGrafica();
    }
    
    public ModelNode getNode() {
        return node;
    }
    
    /**
     * Does nothing, since this class holds no loaded data to release.
     */
    public void alliberaMemoria(){
         
    }
    
}
