/*
 * Glide model loader that serves byte arrays already in memory. buildLoadData pairs a cache key on
 * the array with a fetcher, and the fetcher turns the bytes into the requested data type through a
 * converter. The two factories build the same loader with a ByteBuffer or an InputStream
 * converter, so the data class comes only from the converter. No I/O happens: conversion runs
 * inside loadData on the caller's thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayConverter<Data> converter;

    public interface ByteArrayConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] bArr);
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData buildLoadData(@NonNull byte[] obj, int i, int i2, @NonNull Options options) {
        byte[] bArr = (byte[]) obj;
        // ObjectKey compares with the array's own equals, which for arrays is identity, so two
        // arrays with equal contents get distinct cache keys.
        return new ModelLoader.LoadData<>(new ObjectKey(bArr), new ByteArrayFetcher(bArr, this.converter));
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull byte[] obj) {
        byte[] model2 = (byte[]) obj;
        return true;
    }

    public ByteArrayLoader(ByteArrayConverter<Data> byteArrayConverter) {
        this.converter = byteArrayConverter;
    }

    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final ByteArrayConverter<Data> converter;
        public final byte[] model;

        @Override // unnamed.DataFetcher
        public final void cancel() {
        }

        @Override // unnamed.DataFetcher
        public final void cleanup() {
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }

        @Override // unnamed.DataFetcher
        @NonNull
        public final DataSource getDataSource() {
            // Reported as local data because the bytes are already in memory.
            return DataSource.LOCAL;
        }

        public ByteArrayFetcher(byte[] bArr, ByteArrayConverter<Data> byteArrayConverter) {
            this.model = bArr;
            this.converter = byteArrayConverter;
        }

        @Override // unnamed.DataFetcher
        public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> dataCallback) {
            // Delivers the converted data before returning. An exception thrown by convert
            // propagates out of loadData instead of reaching the callback, and cancel and cleanup
            // have nothing to stop.
            dataCallback.onDataReady(this.converter.convert(this.model));
        }
    }

    public static final class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ByteArrayLoader<>(new ByteBufferConverter());
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ByteArrayLoader<>(new InputStreamConverter());
        }
    }
}
