package com.rabbit.gbd.files;

/**
 * Stands in for the engine's file access (c_2.c). A handle is the asset path itself.
 */
public class Files {
    /** The handle of an asset; "//" is made "/", which AssetManager rejects. */
    public String a(String path) {
        return path.replace("//", "/");
    }
}
