package Dalvotor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Wraps one zip file, keeping one writer and one reader open across calls.
 */
public class Zipper {

    public static final int BUFFERSIZE=1024;
    private File zipFile=null;
    /**
     * Created on the first write; FileOutputStream truncates an existing file at that point.
     */
    private ZipOutputStream zos=null;
    /**
     * Reading is sequential: every lookup continues from where the previous one stopped.
     */
    private ZipInputStream zis=null;

    public Zipper(String path){
        zipFile= new File(path);
    }


    public Zipper(File f){
        zipFile=f;
    }

    public OutputStream getOutputStream(String name) throws FileNotFoundException, IOException{
        if (zos==null) {
            zos=new ZipOutputStream(new FileOutputStream(zipFile));
            zos.setMethod(ZipOutputStream.DEFLATED);
        }
        ZipEntry entry= new ZipEntry(name);
        // putNextEntry ends the previous entry, so callers never close entries themselves.
        zos.putNextEntry(entry);
        // Returns the shared stream; closing it ends the whole archive, so only close() should.
        return zos;
    }


    /**
     * Guarda l'objecte que fa entrada
     * @param name nom amb el que es guardarà l'objecte dins del zip
     * @param o objecte a guardar
     * @throws java.io.IOException
     */
    public void storeObject(String name, Object o) throws IOException {
        // The wrapper is not closed because that would close the shared zip stream.
        ObjectOutputStream out = new ObjectOutputStream(getOutputStream(name));
        out.writeObject(o);
    }

    /**
     * Emmagatzema el fitxer amb el nom especificat en el path. Podem triar si el volem guardar en un path diferent dins del zip
     * @param filePath nom del fitxer a emmagatzemar
     * @param entryPath nom del path des del que el volem guardar al zip (no es guarda l'estructura absoluta del filePath, aqui s'especifica)
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public void storeFile(String filePath, String entryPath) throws FileNotFoundException,IOException{
        File f= new File(filePath);
        storeFile(f, entryPath);

    }

    /**
     * Emmagatzemamt recursivament l'objecte File f. IMPORTANT: si entryPath == null s'interpreta la carpeta actual.
     * @param f objecte File que volem guardar
     * @param entryPath nom de la carpeta actual en el Zip.
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public void storeFile(File f,String entryPath) throws FileNotFoundException,IOException{
        String entryPathParam;
        // null means the root of the zip.
        if (entryPath==null) entryPathParam="";
        else entryPathParam=entryPath;
        
        //si és un fitxer
        if(f.isFile()){
            OutputStream os;
            if (entryPathParam.equalsIgnoreCase("")) os=this.getOutputStream(f.getName());
            else os=this.getOutputStream(entryPathParam+"/"+f.getName());
            byte[] buffer=new byte[BUFFERSIZE];
            FileInputStream fis=new FileInputStream(f);
            try {
                int readed=fis.read(buffer);
                // read returns -1 at end of file; any other count, even 0, is written and reading
                // continues.
                while (readed>= 0){
                    os.write(buffer, 0, readed);
                    readed=fis.read(buffer);
                }
            } finally {
                fis.close();
            }
        } else {
            //si és una carpeta
            for (File tmp : f.listFiles()){
                // Children are stored under the folder's name, so storeFile(new File("a")) with
                // a/c/d.txt yields entry a/c/d.txt. f must exist, since listFiles returns null for
                // a path that is not a folder.
                if (entryPathParam.equals("")) storeFile(tmp, f.getName());
                else storeFile(tmp,entryPathParam+"/"+f.getName() );
            }
        }
    }

    public void storeFile(String filePath) throws FileNotFoundException,IOException{
        storeFile(filePath,null);
    }

    public void storeFile(File file) throws FileNotFoundException,IOException{
        storeFile(file,null);
    }

    /**
     * Torna la següent entrada que no sigui una carpeta com a InputStream
     * @return InputStream de l'entrada, o null si no n'hi ha cap més
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public InputStream getInputStream() throws FileNotFoundException,IOException{
        // Opened once; entries already passed are not revisited by later calls.
        if (zis==null) zis=new ZipInputStream( new FileInputStream(zipFile));
        ZipEntry entry=zis.getNextEntry();
        while (entry!=null){
            // Returns zis positioned at this entry; reads end at the entry's end.
            if(!entry.isDirectory()) return zis ;
            entry=zis.getNextEntry();
        }
        return null;
    }

    /**
     * Torna l'entrada entryName.
     * @param entryName nom de l'entrada a emetre
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     * @return InputStream de l'entrada
     */
    public InputStream getInputStream(String entryName) throws FileNotFoundException,IOException{
        if (zis==null) zis=new ZipInputStream( new FileInputStream(zipFile));
        ZipEntry entry=zis.getNextEntry();
        while (entry!=null){
            // Case-insensitive match, searched only forward from the current entry; an earlier
            // entry gives null.
            if(entry.getName().equalsIgnoreCase(entryName)) return zis ;
            entry=zis.getNextEntry();
        }
        return null;
    }

    /**
     * retorna un objecte, cridar amb cast
     * @return objecte.
     * @throws java.io.IOException
     * @throws java.lang.ClassNotFoundException
     */
    public Object loadObject() throws IOException, ClassNotFoundException {
         InputStream is=getInputStream();
         if (is!=null){
            // The object stream reads its header from the current entry.
            ObjectInputStream ois=new ObjectInputStream(is);
            return ois.readObject();
         }
         return null;
    }

    /**
     * retorna un objecte, cridar amb cast
     * @throws java.io.IOException
     * @return objecte.
     * @param entryName nom de l'entrada que contè l'objecte a carregar
     * @throws java.lang.ClassNotFoundException
     */
    public Object  loadObject(String entryName) throws IOException, ClassNotFoundException{
       
       InputStream is=getInputStream(entryName);
         if (is!=null){
            ObjectInputStream in=new ObjectInputStream(is);
            return in.readObject();
         }
         return null;
    }

    public void close() throws IOException{
        // Either stream is null if that direction was never used.
        if (zos!=null) zos.close();
        if (zis!=null) zis.close();
    }

}
