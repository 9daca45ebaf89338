/*
 * A Glide model loader that turns a File into data of type Data through a pluggable FileOpener.
 * buildLoadData keys the load on the file and creates a FileFetcher. When Glide calls loadData,
 * the fetcher opens the file and keeps the opened value so cleanup can close it, and a missing
 * file is reported through onLoadFailed. The two factory subclasses fix the opener to an
 * InputStream one or a ParcelFileDescriptor one, and build hands that opener to each new loader.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileLoader<Data> implements ModelLoader {
    public final FileOpener<Data> opener;

    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Set only after a successful open, and cleanup closes it when it is non-null.
         */
        public Data data;
        public final File file;
        public final FileOpener<Data> opener;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        @NonNull
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public final void cleanup() {
            Data data = this.data;
            if (data != null) {
                // Close failures are swallowed, so cleanup never throws.
                try {
                    this.opener.close(data);
                } catch (IOException e) {
                }
            }
        }

        /**
         * There is nothing to cancel, because loadData opens the file synchronously and returns.
         */
        @Override
        public final void cancel() {
        }

        @Override
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            try {
                // Only FileNotFoundException is caught here, since that is the one checked
                // exception the opener declares.
                Data opened = this.opener.open(this.file);
                this.data = opened;
                callback.onDataReady(opened);
            } catch (FileNotFoundException e) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("FileLoader", 3)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }
                callback.onLoadFailed(e);
            }
        }

        @Override
        @NonNull
        public final DataSource getDataSource() {
            // Data is always reported as coming from local storage.
            return DataSource.LOCAL;
        }
    }

    public interface FileOpener<Data> {
        Class<Data> getDataClass();

        void close(Data data) throws IOException;

        Data open(File file) throws FileNotFoundException;
    }

    public static final class InputStreamFactory extends FileLoaderFactory<InputStream> {
        public InputStreamFactory() {
            super(new InputStreamOpener());
        }
    }

    public static final class ParcelFileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory() {
            super(new ParcelFileDescriptorOpener());
        }
    }

    public FileLoader(FileOpener<Data> fileOpener) {
        this.opener = fileOpener;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(@NonNull Object obj, int w, int h, @NonNull Options options) {
        File file = (File) obj;
        // ObjectKey uses the File itself as the cache key, so equal File objects share cache
        // entries.
        return new ModelLoader.LoadData(new ObjectKey(file), new FileFetcher(file, this.opener));
    }

    @Override
    public final boolean handles(@NonNull Object obj) {
        File file = (File) obj;
        // Every File is accepted, although the cast still throws for a model that is not a File.
        return true;
    }

    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        public final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        @NonNull
        public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory factory) {
            return new FileLoader<>(this.opener);
        }
    }
}
