/*
 * Converts a Poblacio and a MatriuDistancies to pretty-printed XML files with JDOM, and rebuilds a
 * MatriuDistancies from the XML that guardarDistancies writes. The distance writer emits the test
 * and train id lists, each preceded by its size, then one individu element per test case holding
 * its train neighbours and distances. llegirDistancies reads those sizes first to size the matrix,
 * then fills the id lists, and finally the distances.
 */
package VelleTix;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Gestiona la serialització i deserialització d'arxius XML
 */
public class XML
{

    /**
     * Guarda la població en un arxiu XML.
     *
     * @param p població a guardar
     * @param path ruta de l'arxiu (s'hi afegeix ".xml" si no el té)
     * @throws IOException
     */
    public static void guardaPoblacio(Poblacio p, String path) throws IOException {

        String directori;
        // A path already ending in ".xml" is kept, while "pob" becomes "pob.xml". No existence
        // check is made here, so an existing file is overwritten.
        if (!path.endsWith(".xml"))
        {
            directori = path + ".xml";
        }
        else
        {
            directori = path;
        }

        Element root = new Element("poblacio");
        // The cens element comes before the individuals and holds the number of individu elements
        // that follow.
        root.addContent(new Element("cens").setText(Integer.toString(p.cens())));

        for (int i = 0 ; i< p.cens() ;i++)
        {
            Individu ind = p.RetornaIndividu(i);
            Element ind_xml = new Element("individu");
            for (int j = 0;j < p.numeroAtributs() ;j++)
            {
                //ens ha d'agobar implementar una funcio a individu que ret les parelles atribut-valor
                Atribut atr = p.getAtribut(j);
                Object val = ind.obteAtribut(atr);
                // Attributes whose value is null or an empty string are left out, so an individu
                // element can have fewer children than numeroAtributs.
                if (val != null && !"".equals(val))
                {
                    // The element name is the attribute id up to its first '#'. An id "edat#3"
                    // gives an element named edat, and an id without '#' is used whole.
                    Element atribut = new Element(atr.getId().split("#")[0]);
                    // The type attribute records the runtime class of the value, for example
                    // java.lang.Integer, next to its toString text.
                    atribut.setAttribute("type",val.getClass().getName());
                    atribut.setText(val.toString());
                    ind_xml.addContent(atribut);
                }
            }
            root.addContent(ind_xml);
        }

        Document doc = new Document(root);

        XMLOutputter sortida = new XMLOutputter(Format.getPrettyFormat());

        FileOutputStream file = new FileOutputStream(directori);
        sortida.output(doc, file);
        file.flush();
        file.close();
    }

    /**
     * Guarda la matriu de distàncies en un arxiu XML.
     *
     * @throws IOException
     */
    public static void guardarDistancies(MatriuDistancies matriu,String path) throws IOException {
        
        String directori;
        if (!path.endsWith(".xml"))
        {
            directori = path + ".xml";
        }
        else
        {
            directori = path;
        }

        // Unlike guardaPoblacio, this writer refuses to replace an existing file.
        File file_out = new File(directori);
        if (file_out.isDirectory())
        {
            throw new IOException("[ERROR]> File " + directori + ": is a directory.");
        }
        if (file_out.exists())
        {
            throw new IOException("[ERROR]> File " + directori + ": already exists.");
        }

        String[] test = matriu.getTest();
        Element root = new Element("matriu_distancies");
        Element pobTest = new Element("test");
        pobTest.addContent(new Element("size").setText(new Integer(test.length).toString()));
        for (Integer i=0; i< test.length; i++)
        {
            pobTest.addContent(new Element("id").setText(test[i]));
        }
        root.addContent(pobTest);


        String[] train = matriu.getTrain();
        Element pobTrain = new Element("train");
        pobTrain.addContent(new Element("size").setText(new Integer(train.length).toString()));
        for (Integer i=0; i< train.length; i++)
        {
            pobTrain.addContent(new Element("id").setText(train[i]));
        }
        root.addContent(pobTrain);

        // trainOrdenat.get(i) is taken as the neighbour list of test[i], so it must have at least
        // as many rows as test has entries. Its order becomes the order of the nested individu
        // elements.
        Vector<Vector<String>> trainOrdenat = matriu.getTrainOrdenat();
        for (Integer i=0; i< test.length ; i++)
        {
            //Contingut individus en test
            Element ind_test = new Element("individu");
            ind_test.setAttribute("index",i.toString());
            ind_test.addContent(new Element("id").setText(test[i]));
            for (Integer j=0 ; j<trainOrdenat.get(i).size() ; j++)
            {
                //Contingut individus en train
                Element ind_train = new Element("individu");
                // The nested index attribute comes from matriu.getIndex on the train id, while the
                // outer index is the test position i.
                ind_train.setAttribute("index","" +matriu.getIndex(trainOrdenat.get(i).get(j)));
                ind_train.addContent(new Element("id").setText(trainOrdenat.get(i).get(j)));
                ind_train.addContent(new Element("distancia").setText
                    (matriu.getDistancia(test[i],trainOrdenat.get(i).get(j)).toString()));

                ind_test.addContent(ind_train);
            }
            root.addContent(ind_test);
        }

        Document doc = new Document(root);

        XMLOutputter sortida = new XMLOutputter(Format.getPrettyFormat());

        FileOutputStream file = new FileOutputStream(directori);
        sortida.output(doc, file);
        file.flush();
        file.close();
    }

    public static MatriuDistancies llegirDistancies(String path) throws IOException
    {
        try
        {

            File file = new File(path);

			if (file.isDirectory())
			{
            	throw new IOException("[ERROR]> File " + path + ": is a directory.");
        	}
        	if (!file.exists())
        	{
            	throw new IOException("[ERROR]> File " + path + ": does not exist.");
        	}

            // The builder does not validate, so a document without a DTD is accepted.
            SAXBuilder builder = new SAXBuilder(false);
            // No es resolen entitats ni DTD externs
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = builder.build(file);
            Element root = doc.getRootElement();

            // Sizes are read before any id so the matrix can be created with its dimensions. A
            // missing test, train or size element, or a non-numeric size, raises a runtime
            // exception that the JDOMException handler below does not convert.
            int nTest = Integer.parseInt(root.getChild("test").getChild("size").getText());
            int nTrain = Integer.parseInt(root.getChild("train").getChild("size").getText());

            MatriuDistancies md = new MatriuDistancies(nTest,nTrain);

            List<Element> pobTest = root.getChild("test").getChildren("id");
            List<Element> pobTrain = root.getChild("train").getChildren("id");

            for (int i = 0; i < pobTest.size(); i++) 
            {
                md.obteTest().add(pobTest.get(i).getText());
                // Each test id gets its own empty neighbour vector with capacity nTrain, which
                // keeps getTrainOrdenat aligned index by index with obteTest.
                md.getTrainOrdenat().add(new Vector(nTrain));
            }

            for (int i = 0; i < pobTrain.size(); i++)
            {
                md.obteTrain().add(pobTrain.get(i).getText());
            }

            List<Element> iTest = root.getChildren("individu");
            for (int i=0; i<iTest.size(); i++)
            {
                String ind_test = iTest.get(i).getChildText("id");
                List<Element> iTrain = iTest.get(i).getChildren("individu");
                // Neighbours are passed to setDistancia starting from the last nested individu and
                // ending with the first.
                for (int j=iTrain.size()-1 ; j>=0 ; j--)
                {
                    String ind_train = iTrain.get(j).getChildText("id");
                    // A distancia text that is not a number makes Float.parseFloat throw
                    // NumberFormatException.
                    Float distancia = Float.parseFloat(iTrain.get(j).getChildText("distancia"));
                    
                    md.setDistancia(ind_test, ind_train, distancia);
                }
            }

            return md;
        }
        catch (JDOMException jde)
        {
            // Parse errors from JDOM are rewrapped as an IOException that keeps the original stack
            // trace, matching the I/O errors thrown above.
            IOException ioe = new IOException("[ERROR]> Error en el format XML:\n"
                    + "\t" + jde.getMessage());
            ioe.setStackTrace(jde.getStackTrace());
            throw ioe;
        }
    }
}
