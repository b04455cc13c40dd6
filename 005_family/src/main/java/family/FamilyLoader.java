package family;

import java.io.IOException;

/**
 * This file defines the interface FamilyLoader.
 * This interface only define a load method that will be able 
 * to extend and reimplement in order to load families from different sources.
 *
 */
public interface FamilyLoader {
    /**
     * Load a family from a file.
     *
     * @param path path to the file that contains information about he family
     * @return Family loaded family
     * @throws IOException
     */
    public Family load(String path) throws IOException;
}
