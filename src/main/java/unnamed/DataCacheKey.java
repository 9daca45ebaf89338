/*
 * Combines a source key and a signature key into one cache key. The digest, equality and hash all
 * use both parts in the same order, so two keys match only when both parts are equal; a null or
 * foreign object is never equal.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DataCacheKey implements DigestKey {
    public final DigestKey signature;
    public final DigestKey sourceKey;

    public DataCacheKey(DigestKey key, DigestKey key2) {
        this.sourceKey = key;
        this.signature = key2;
    }

    @Override // unnamed.DigestKey
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Source first, then signature; swapping this order would change every digest produced.
        this.sourceKey.updateDigest(messageDigest);
        this.signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object key) {
        if (!(key instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey key22 = (DataCacheKey) key;
        return this.sourceKey.equals(key22.sourceKey) && this.signature.equals(key22.signature);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31 and the same two fields as equals, so equal keys always
        // hash alike.
        return (this.sourceKey.hashCode() * 31) + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
