/*
 * Packs files into a single zip archive on disk. The array overload streams each listed file into
 * its own entry in 1024-byte chunks. The folder overload walks the tree breadth-first to collect
 * every non-directory path and hands that array to the first overload. Entries take only the
 * file's bare name, so the folder layout is flattened: /a/x.txt and /a/b/y.txt become entries
 * x.txt and y.txt. I/O errors are printed to the console and not rethrown.
 */
package Dalvotor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompresorZip {
    
    private static final int BUFFER_SIZE= 1024;
    
    /**Comprimeig els fitxers (paths completes ) de l'array indicat en el fitxer
     apuntat per desti.*/
    public static void ComprimeixFitxers(String [] origen, String desti){
         BufferedInputStream origin = null;
         ZipOutputStream out = null;
         try{
            FileOutputStream dest = new FileOutputStream( desti);
             out = new ZipOutputStream(new 
               BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER_SIZE];

            for(int i=0; i<origen.length; i++) {
               File f= new File(origen[i]);
               origin = new BufferedInputStream(new FileInputStream
                 (origen[i]));
               // Two files with the same bare name produce a duplicate entry name, which
               // ZipOutputStream rejects with an exception; the catch below then ends the loop and
               // later files are left out.
               ZipEntry entry = new ZipEntry(f.getName());
               out.putNextEntry(entry);
               int count;
               while((count = origin.read(data, 0, 
                 BUFFER_SIZE)) != -1){
                  out.write(data, 0, count);
               }
               origin.close();
            }
            out.close();
         } catch(Exception e) {
            System.out.println("[ERROR]>COMPRESSOR ERROR");
            e.printStackTrace();
         } finally {
            try { if (origin != null) origin.close(); } catch (IOException e) { }
            try { if (out != null) out.close(); } catch (IOException e) { }
         }
        
    }
    
    /**Comprimeig l'arbre de fitxers contigut en la carpeta apuntada per origen 
     en un fitxer zip.
     @param origen carpeta a comprimir.
     @param desti arxiu zip resultant de la compressio
     */
    public static void ComprimeixFitxers(String origen,String desti){
        try {
            boolean trobat=false;

            String[]aux=new String[0];
            ArrayList<String>dirs= new ArrayList<String>();
            ArrayList<String> files= new ArrayList<String>();
            // dirs grows while it is scanned by index, so each folder's children are appended and
            // visited later; in the end it holds the root, every subfolder and every file, each
            // child built from its parent's canonical path.
            dirs.add(origen);

            //AGAFA EL NOM COMPLET DE TOTS ELS FITXERS DINS DEL DIRECTORI
            for(int i=0;i<dirs.size();i++)
            {
                File tmp= new File(dirs.get(i));
                if(tmp.isDirectory())
                {
                    aux=tmp.list();
                    for(String s:aux)
                    {
                        dirs.add(tmp.getCanonicalPath()+"/"+s);
                    }
                }
            }

            // Only non-directories are kept, so empty folders leave nothing in the archive.
            for(String s:dirs){
                File tmp=new File(s);
                if(!tmp.isDirectory())
                        files.add(s);
            }
            
            aux=files.toArray(aux);
            
            CompresorZip.ComprimeixFitxers(aux,desti);
        
        } catch (IOException ex) {
            System.out.println("[ERROR]>COMPRESSOR ERROR");
            ex.printStackTrace();
        }
    }
}
