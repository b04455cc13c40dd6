package Dalvotor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementa un ZipOutputStream thread safe.
 * Fa una sincronització explícita només de les funcions openEntry i closeEntry, pel que si una thread crida más funcions entreteixides amb les crides d'una altra...
 * l'efecte pot ser desastres!
 * TODO: revisar bé el tema de la sincronització!
 */
public class ThreadedZipper extends OutputStream{

    /**
     * Each entry is written through the same shared Zipper.
     */
    private Zipper zip;
    /**
     * True from openEntry until closeEntry; a second openEntry waits while it is set.
     */
    private boolean busy;
    private OutputStream ouput;

    /**
     *
     * @param pathFile path del zip a crear
     */
    public ThreadedZipper(String pathFile){
        zip= new Zipper(pathFile);
        busy=false;
    }

     /**
     *
     * @param file File objecte al qual apuntarà el zip.
     */
    public ThreadedZipper(File file){
         zip= new Zipper(file);
         busy=false;
    }


    /**
     * Obre una entrada del zip amb el nom indicat.
     * @param entry nom de l'entrada que es crearà.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public synchronized void  openEntry(String entry) throws FileNotFoundException, IOException {
        // wait releases the monitor so closeEntry can run; the loop re-checks busy after waking,
        // and an interrupt is printed and waiting resumes.
        while (busy){
            try {
                wait();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        busy=true;
        // ouput is the shared ZipOutputStream; bytes go to the entry just opened.
        ouput=zip.getOutputStream(entry);
    }

    /**
     * Escriu el byte indicat en l'entrada
     * @param b
     * @throws IOException
     */
    @Override
    public synchronized void write(int b) throws IOException{
        // openEntry must have run first, since ouput is null until then.
        ouput.write(b);
    }

    public synchronized void closeEntry() throws IOException{
       busy=false;
       // Wakes one waiting openEntry; the entry itself is ended when the next putNextEntry or
       // close runs.
       notify();

    }

    /**
     * Tanca l'arxiu (e.g. no ens cal fer un closeEntry
     * @throws IOException
     */
    @Override
    public synchronized void close() throws IOException {
        // Closing the zip also ends the last open entry.
        zip.close();
    }



}
