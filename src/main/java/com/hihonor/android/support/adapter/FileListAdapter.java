/*
 * Shows up to four picked images in a RecyclerView, followed by an add button. The constructor
 * seeds mDatas with a null last slot, which getItemViewType maps to the footer. updateDataSet
 * inserts new Uris ahead of that slot, and remove deletes by position. setFileListStatus collapses
 * any row at position 4 or beyond, so the add button vanishes at four pictures. The editable flag
 * gates both deleting and opening the picker.
 */
package com.hihonor.android.support.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonExtensions;
import unnamed.FileAddClickListener;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestManager;
import unnamed.ImageRequestOptions;
import unnamed.RoundedCornersTransform;
import kotlin.collections.CollectionsKt;

@NBSInstrumented
public class FileListAdapter extends RecyclerView.Adapter{
	public static final int OPTION_ADD = 1;
	public static final int OPTION_REPLACE = 2;
	public static final int MAX_PIC_COUNT = 4;
	public static final int ITEM_EDIT_DISABLE = 0;
	public static final int ITEM_EDIT_ENABLE = 1;
	private static final String TAG = "FileListAdapter";
	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_FOOTER = 1;
	private Activity context;
	/**
	 * Holds the picked Uris followed by the null footer slot; a fresh adapter has size 1, which is
	 * just the add button.
	 */
	private List<Uri> mDatas = new ArrayList<>(5);
	/**
	 * Compared against 1 (ITEM_EDIT_ENABLE) before deleting or opening the picker; any other value
	 * makes both clicks do nothing.
	 */
	private int editable = ITEM_EDIT_ENABLE;

	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NBSActionInstrumentation.setRowTagForList(holder,position);
		this.onBindViewHolder((FileListAdapter.FileAdapterHolder)holder, position);
	}

	public void onBindViewHolder(@NonNull FileAdapterHolder holder, int position) {
		int itemViewType = this.getItemViewType(position);
		// Sizing runs before the type switch, so rows past the cap are collapsed even when binding
		// returns early for a null Uri.
		this.setFileListStatus(holder, position);
		switch (itemViewType) {
			case VIEW_TYPE_ITEM:
				try {
					final Uri uri = this.mDatas.get(position);
					if (uri == null) {
						return;
					}
					ImageRequestBuilder<Drawable> imageRequestBuilder = new ImageRequestManager(this.context.getApplicationContext()).load(uri);
					RoundedCornersTransform bitmapTransformation = new RoundedCornersTransform(8);
					imageRequestBuilder.apply((ImageRequestOptions) (new ImageRequestOptions()).transform(bitmapTransformation, true)).into(holder.img);
					// The listener keeps the position from bind time; this stays valid because
					// remove calls notifyDataSetChanged, which rebinds every row.
					holder.delete_markView.setOnClickListener(view -> {
						NBSActionInstrumentation.onClickEventEnter(view);
						if(this.editable == 1) {
							this.remove(position);
						}
						NBSActionInstrumentation.onClickEventExit();
					});
				} catch (Exception e) {
					Log.e(TAG, "Failed to open system photo album manager, error is " + e);
				}
				break;
			case VIEW_TYPE_FOOTER:
				try {
					holder.img.setOnClickListener(new FileAddClickListener(this, 1));
				} catch (Exception e) {
					Log.e(TAG, "Failed to open system photo album manager, error is " + e);
				}
		}
	}

	@NonNull
	public FileListAdapter.FileAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			if (viewType == VIEW_TYPE_ITEM) {
				// 普通的图片
				View v = inflater.inflate(R.layout.file_item, parent, false);
				return new FileAdapterHolder(v, VIEW_TYPE_ITEM);
			} else {
				// 底部添加按钮
				View vFooter = inflater.inflate(R.layout.add_file_item, parent, false);
				return new FileAdapterHolder(vFooter, VIEW_TYPE_FOOTER);
			}
	}

	public static void onAddClick(FileListAdapter adapter, View view) {
		adapter.openAlbumPicker(view);
	}

	/**
	 * Launches a multi-select pick for images and videos with request code 1; the chosen items
	 * come back to the host activity's onActivityResult, not to this adapter.
	 */
	private void openAlbumPicker(View view) {
		NBSActionInstrumentation.onClickEventEnter(view);
		try {
			if(this.editable == 1) {
				Intent intent = new Intent("android.intent.action.PICK");
				intent.setType("image/*;video/*");
				intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
				this.context.startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to open system photo album manager, error is " + e);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void setFileListStatus(@NonNull FileAdapterHolder holder, int position) {
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			// Position 4 is the fifth row, so with four pictures the footer at index 4 is
			// collapsed to zero height and the add button disappears.
			if (position >= 4) {
				params.height = CommonExtensions.dpToPx(holder.itemView.getContext(), 0.0F);
				params.height = CommonExtensions.dpToPx(holder.itemView.getContext(), 0.0F);
				holder.img.setVisibility(View.GONE);
				if (holder.delete_markView != null) {
					holder.delete_markView.setVisibility(View.GONE);
				}
			} else {
				params.height = CommonExtensions.dpToPx(holder.itemView.getContext(), 68.0F);
				params.height = CommonExtensions.dpToPx(holder.itemView.getContext(), 68.0F);
				holder.img.setVisibility(View.VISIBLE);
				if (holder.delete_markView != null) {
					holder.delete_markView.setVisibility(View.VISIBLE);
				}
			}

			holder.itemView.setLayoutParams(params);
	}

	/**
	 * Returns a copy that still includes the trailing null footer slot, so callers see a null last
	 * entry.
	 */
	public List<Uri> getDatas() {
		return new ArrayList(this.mDatas);
	}

	public int getItemCount() {
		return this.mDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer: with [a, b, null], the count is 3 and position 2 is the
		// footer.
		if (position == getItemCount() - 1) {
			return VIEW_TYPE_FOOTER;
		}else {
			return VIEW_TYPE_ITEM;
		}
	}

	public void remove(int index) {
		// Indexes above 3 are ignored, which matches the four-picture cap; only picture rows get a
		// delete listener.
		if (index > 3) {
			return;
		}
		this.mDatas.remove(index);
		this.notifyDataSetChanged();
	}

	public void setEditable(int editable) {
		this.editable = editable;
	}

	public FileListAdapter(Activity context) {
		this.context = context;
		this.mDatas.add(null);
	}

	public void updateDataSet(List<Uri> merge, int operation) {
		int last_position;
		int add_size;
		if (operation == OPTION_ADD) {
			if (this.mDatas.isEmpty()) {
				this.mDatas.add(null);
			}

			// add_size counts the pictures already present, leaving out the footer slot; when the
			// last entry is not null, the whole size counts.
			if (this.mDatas.size() < 4) {
				last_position = this.mDatas.size();
				add_size = last_position - 1;
			} else if (CollectionsKt.last(this.mDatas) != null) {
				add_size = this.mDatas.size();
			} else {
				last_position = this.mDatas.size();
				add_size = last_position - 1;
			}

			if (add_size < 4) {
				// Example: with [a, null] and merge [a, b, c, d, e], add_size is 1 and room is
				// min(3, 5) = 3. a is skipped as already present, and b, c, d go in before the
				// footer, giving [a, b, c, d, null].
				last_position = Math.min(4 - add_size, merge.size());
				ArrayList target_list = new ArrayList(last_position);

				Uri path;
				for(int index = 0; index < merge.size() && target_list.size() < last_position; ++index) {
					path = merge.get(index);
					if (!this.mDatas.contains(path)) {
						target_list.add(path);
					}
				}

				if (target_list.isEmpty()) {
					return;
				}

				List<Uri> mDatas = this.mDatas;
				mDatas.addAll(mDatas.size() - 1, target_list);
			}
		} else if (operation == OPTION_REPLACE) {
			// Replacing rebuilds the list as the first four or fewer Uris of merge followed by a
			// fresh footer slot; an empty merge leaves just the footer.
			this.mDatas.clear();
			this.mDatas.add(null);
			last_position = Math.min(4, merge.size());
			this.mDatas.addAll(0, merge.subList(0, last_position));
		}

		this.notifyDataSetChanged();
	}

	public static class FileAdapterHolder extends RecyclerView.ViewHolder {
		ImageView img;
		ImageView delete_markView;
		public FileAdapterHolder( @NonNull View v, int viewType) {
			super(v);

			if (viewType == VIEW_TYPE_ITEM) {
				img = v.findViewById(R.id.img);
				delete_markView = v.findViewById(R.id.delete_markView);
			} else if (VIEW_TYPE_FOOTER == viewType) {
				img = v.findViewById(R.id.iv_pic_add);
			}
		}
	}
}
