package frontend;

/**
 * SearchBox:
 * Quadre de cerca de fitxers i directoris dels dialegs de la front end. Els dialegs en
 * guarden una referencia, pero la cerca la fan amb un JFileChooser.
 */
public class SearchBox {
}
