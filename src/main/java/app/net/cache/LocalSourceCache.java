package app.net.cache;

import android.content.Context;

import app.net.SourceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// 本地文件缓存: one file per url under the cache dir, holding the url and its SourceInfo
public class LocalSourceCache implements SourceInfoCache {

    private final File dir;

    public LocalSourceCache(Context context) {
        dir = new File(context.getCacheDir(), "source_info");
        dir.mkdirs();
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(url)))) {
            out.writeObject(url);
            out.writeObject(sourceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SourceInfo getSourceInfo(String url) {
        File file = fileOf(url);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Another url with the same hash is a miss.
            return url.equals(in.readObject()) ? (SourceInfo) in.readObject() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void release() {
        // nothing is held open between calls
    }

    private File fileOf(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()));
    }
}
