package util;

import java.io.File;
import java.io.FileFilter;

/** The JPEG pictures the app saves: plain files named *.jpg or *.jpeg. */
public class FileNameFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Lower-cased so .JPG and .Jpeg also match. Directories are refused even if their names
        // match.
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg"));
    }
}
