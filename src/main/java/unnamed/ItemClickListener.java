package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.ui.WebViewActivity;

/** A tapped search result (kind 2) opens its article, titled in plain text. */
public final class ItemClickListener implements OnItemClickListener {
    private final Activity activity;
    private final int kind;

    public ItemClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClicked(@NonNull BaseQuickAdapter adapter, int position) {
        if (kind != 2 || position >= adapter.getData().size()) {
            return;
        }
        SearchResultItem item = (SearchResultItem) adapter.getItem(position);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", item.getField("url"));
        intent.putExtra("titleName", Html.fromHtml(item.getField("title")).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
