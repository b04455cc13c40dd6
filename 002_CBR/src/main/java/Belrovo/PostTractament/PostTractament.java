/*
 * Contract for post-processing steps: llencable says whether a step fits the interpreter's method
 * parameter, and TractaGrafic produces its table, files and charts.
 */
package Belrovo.PostTractament;

import Interprets.Interpret;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public abstract class PostTractament {

    public abstract boolean llencable(Interpret inte);

    public abstract void TractaGrafic(Interpret Inte, DefaultTableModel modelo, JTable jTable1) throws FileNotFoundException, UnsupportedEncodingException, IOException;
}
