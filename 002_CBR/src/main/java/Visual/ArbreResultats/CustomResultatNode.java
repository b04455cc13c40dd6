/*
 * Swing tree node that pairs a display text with a ModelNode; crearFill asks the model for its
 * child and wraps it, using the folder name as text.
 */
package Visual.ArbreResultats;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomResultatNode extends DefaultMutableTreeNode
{

    private ModelNode model;

    public CustomResultatNode(ModelNode model, String text)
    {
        super(text);
        this.model = model;
    }

    public CustomResultatNode crearFill(String dir)
    {
        return new CustomResultatNode(model.crearFill(dir), dir);
    }

    public ModelNode getModel()
    {
        return model;
    }
}
