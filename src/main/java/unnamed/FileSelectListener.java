/*
 * Declares one callback that receives an array of file paths to import.
 */
package unnamed;

public interface FileSelectListener {

    void importFiles(String[] inputFiles);

}
