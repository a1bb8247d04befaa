/*
 * Declares folder tags as annotated string constants. Each instance holds one registered folder:
 * its name, relative path, type and resolved absolute path, all filled in through the setters.
 */
package com.selvatix.video.minecraft.core.dir;

/**
 * 文件夹定义: each static field annotated with DirTag is a tag that DirManager registers as a
 * folder; its value is the tag that callers pass to getPath.
 */
public class Dir {

    /**
     * DOWNLOADS is the only tag with type 1, against type 0 for both cache tags; every value
     * starts with a slash, so it reads as a path under a root folder.
     */
    @DirTag(type = 1)
    public static final String DOWNLOADS = "/downloads";

    @DirTag(type = 0)
    public static final String CACHE_SERVERS = "/cache/servers";

    @DirTag(type = 0)
    public static final String CACHE_IMG = "/cache/img";

    private String name;
    private String path;
    private int type;
    private String absolutePath;


    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
