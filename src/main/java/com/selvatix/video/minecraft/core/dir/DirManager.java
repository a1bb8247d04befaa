/*
 * Holds one process-wide map from directory tag to a Dir whose absolute path has been created on
 * disk. init must run before getPath returns anything. It reflects over Dir's declared fields and
 * turns each one marked with DirTag into a Dir keyed by the field's static String value. It then
 * creates every directory under either the app's internal files directory or a kyxminecraft folder
 * on external storage. getPath returns null for an unknown tag or before init.
 */
package com.selvatix.video.minecraft.core.dir;

import android.content.Context;
import android.text.TextUtils;

import com.selvatix.video.minecraft.core.utils.GeneralUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

public class DirManager {

    private String mExternalPath;
    private String mInternalPath;

    private Context mContext;

    private HashMap<String, Dir> mDirs;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking. Its state is filled
     * only by init.
     */
    private static DirManager INSTANCE = new DirManager();

    private DirManager() {
    }

    public static DirManager getInstance() {
        return INSTANCE;

    }

    /**
     * 获得tag下的path
     */
    public String getPath(String tag) {
        String path = null;
        if (mDirs != null) {
            Dir dir = mDirs.get(tag);
            if (dir != null) {
                path = dir.getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Calling init again rebuilds the map and re-runs directory creation.
     */
    public void init(Context context) {
        mContext = context;
        mExternalPath = GeneralUtils.getExternalMemoryPath() + "/kyxminecraft/";
        mInternalPath = mContext.getFilesDir().getAbsolutePath();
        mDirs = new HashMap<String, Dir>();
        Field[] fields = Dir.class.getDeclaredFields();
        if (fields != null) {
            boolean isAnnotation;
            DirTag dirTag;
            String path;
            String tag;
            int type;
            for (Field f : fields) { // 通过反射，初始化每个文件夹
                try {
                    f.setAccessible(true);
                    isAnnotation = f.isAnnotationPresent(DirTag.class);
                    if (isAnnotation) {
                        dirTag = f.getAnnotation(DirTag.class);
                        path = dirTag.path();
                        // The static field's value becomes the tag, so annotated fields must be
                        // static Strings. One that is not throws and is skipped by the catch. A
                        // duplicate tag value overwrites the earlier entry.
                        tag = (String) f.get(null);
                        type = dirTag.type();
                        // Without an explicit path the tag is used as the folder name, so tag
                        // video with no path becomes base/video.
                        if (TextUtils.isEmpty(path)) {
                            path = tag;
                        }
                        Dir dir = new Dir();
                        dir.setName(tag);
                        dir.setPath(path);
                        dir.setType(type);
                        mDirs.put(tag, dir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String base;
        for (Dir dir : mDirs.values()) {
            // Type 0 selects internal storage, and any other value selects external storage.
            if (dir.getType() == 0) {
                base = mInternalPath;
            } else {
                base = mExternalPath;
            }
            File file = new File(base + "/" + dir.getPath() + "/");
            // The result of mkdirs is ignored, so the absolute path is recorded even if the
            // directory was not created.
            file.mkdirs();
            dir.setAbsolutePath(file.getAbsolutePath());
        }

    }

}
