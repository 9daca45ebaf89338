package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * A support SDK list load: request() runs off the main thread and fills the content list (under
 * the write lock when one is shared); the screen that started it (a BaseUiContract) then gets the
 * list with the class of its entries. A list already loaded for the same country, language,
 * channel and category is not asked for again.
 */
public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Void, List<T>> {
    private WeakReference<Activity> activityRef;
    private ReadWriteLock contentLock;
    private List<T> content;
    private Object resp;

    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Activity activity, ReadWriteLock contentLock, List<T> content) {
        this.activityRef = new WeakReference<>(activity);
        this.contentLock = contentLock;
        this.content = content;
    }

    public abstract Boolean isSameHash(Integer hash);

    public abstract void updateHash(Integer hash);

    public abstract void request();

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public Object getResp() {
        return resp;
    }

    public void setResp(Object resp) {
        this.resp = resp;
    }

    public void clearContent() {
        if (content == null) {
            return;
        }
        if (contentLock != null) {
            contentLock.writeLock().lock();
        }
        try {
            content.clear();
        } finally {
            if (contentLock != null) {
                contentLock.writeLock().unlock();
            }
        }
    }

    public void addItemsIntoContent(List<T> items) {
        if (content == null || items == null) {
            return;
        }
        if (contentLock != null) {
            contentLock.writeLock().lock();
        }
        try {
            content.addAll(items);
        } finally {
            if (contentLock != null) {
                contentLock.writeLock().unlock();
            }
        }
    }

    /** Remembers the parameters the content was loaded for. */
    public void updateCacheParamHash(String... params) {
        updateHash(Objects.hash((Object[]) params));
    }

    @Override
    protected List<T> doInBackground(Void... voids) {
        int hash = Objects.hash(GlobalConfig.countryCode, GlobalConfig.languageCode, GlobalConfig.kbChannel, GlobalConfig.countryCode);
        if (content == null || content.isEmpty() || !Boolean.TRUE.equals(isSameHash(hash))) {
            request();
        }
        return content;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(List<T> result) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity instanceof BaseUiContract && !activity.isFinishing()) {
            ((BaseUiContract) activity).onRoutesChanged(entryClass(), result == null ? new ArrayList<>() : (List) result);
        }
    }

    /** The class of the entries, as the subclass names it (FindCategoryTask: CategoryBean). */
    private Class<?> entryClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type entry = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (entry instanceof Class) {
                return (Class<?>) entry;
            }
        }
        return Object.class;
    }
}
