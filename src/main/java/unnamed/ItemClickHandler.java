package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.ui.fragment.HotAskFragment;

/** A tapped hot question opens its knowledge article, titled with the question as plain text. */
public final class ItemClickHandler implements OnItemClickListener {
    private final HotAskFragment fragment;

    public ItemClickHandler(HotAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (position >= adapter.getData().size()) {
            return;
        }
        KnowledgeArticle item = (KnowledgeArticle) adapter.getItem(position);
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("titleName", Html.fromHtml(item.getTitle()).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
    }
}
