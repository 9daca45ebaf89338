package unnamed;

import android.view.View;

import com.hihonor.android.support.adapter.FileListAdapter;

/** The attachment grid's add cell (kind 1): opens the album picker. */
public final class FileAddClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int kind;

    public FileAddClickListener(FileListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FileListAdapter.onAddClick(adapter, view);
    }
}
