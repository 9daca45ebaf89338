/*
 * Routes a fetcher's load callbacks back to the DataFetcherRunner that started one LoadRequest.
 * Each callback first checks that this request is still the runner's activeRequest, and drops a
 * stale callback. On failure, the runner's callback gets the runner key, the error and the
 * fetcher's data class. On success, non-null data of a class the engine's cache policy allows is
 * stored in runner.result before reschedule is called. Any other data goes straight to
 * onDataFetcherReady with the request key as source and the runner key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadCallbackAdapter implements DataFetcherOwner.Callback<Object> {
   public final DataFetcherRunner fetcherRunner;
   public final ModelLoader.LoadRequest loadRequest;

   public LoadCallbackAdapter(DataFetcherRunner fetcherRunner, ModelLoader.LoadRequest loadRequest) {
      this.fetcherRunner = fetcherRunner;
      this.loadRequest = loadRequest;
   }

   @Override
   public final void onLoadFailed(@NonNull Exception e) {
      DataFetcherRunner runner = this.fetcherRunner;
      ModelLoader.LoadRequest request = this.loadRequest;
      ModelLoader.LoadRequest activeRequest = runner.activeRequest;
      boolean isActive;
      // The comparison is by reference, so a different request with equal fields still counts as
      // stale.
      if (activeRequest != null && activeRequest == request) {
         isActive = true;
      } else {
         isActive = false;
      }

      if (isActive) {
         runner = this.fetcherRunner;
         request = this.loadRequest;
         DataFetcherGenerator.DataFetcherCallback callback = runner.callback;
         DataCacheKey key = runner.key;
         DataFetcherOwner fetcher = request.fetcher;
         callback.onDataFetcherFailed(key, e, fetcher, fetcher.getDataClass());
      }
   }

   @Override
   public final void onLoadSucceeded(@Nullable Object data) {
      DataFetcherRunner runner = this.fetcherRunner;
      ModelLoader.LoadRequest request = this.loadRequest;
      ModelLoader.LoadRequest activeRequest = runner.activeRequest;
      boolean isActive;
      if (activeRequest != null && activeRequest == request) {
         isActive = true;
      } else {
         isActive = false;
      }

      if (isActive) {
         runner = this.fetcherRunner;
         request = this.loadRequest;
         CachePolicy policy = runner.engine.policy;
         // Null data always takes the direct-delivery branch, whatever the policy says about the
         // class.
         if (data != null && policy.allows(request.fetcher.getDataClass())) {
            runner.result = data;
            runner.callback.reschedule();
         } else {
            DataFetcherGenerator.DataFetcherCallback callback = runner.callback;
            DigestKey sourceKey = request.key;
            DataFetcherOwner fetcher = request.fetcher;
            callback.onDataFetcherReady(sourceKey, data, fetcher, fetcher.getDataClass(), runner.key);
         }
      }
   }
}
