// Stand-in for com.lzy.imagepicker (ImageGridActivity, not served by any registry): shows the
// device's images from MediaStore in a grid; tapping selects, and once the select limit is reached
// (or "完成" is tapped) it returns RESULT_CODE_ITEMS with the picked ImageItems. With the "TAKE"
// extra it first asks a camera app for a new photo. UI is built in code, so it needs no resources.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera directly. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final String[] COLUMNS = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private Button mDone;
    private BaseAdapter mAdapter;
    private Uri mPhotoUri;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildViews();
        loadImages();
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            takePhoto();
        }
    }

    private void buildViews() {
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;

        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.isEmpty()) {
                    onBackPressed();
                } else {
                    returnItems(mSelected);
                }
            }
        });

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
                }
                ImageItem item = getItem(position);
                // Selected images are dimmed.
                iv.setAlpha(mSelected.contains(item) ? 0.4f : 1f);
                showImage(ImageGridActivity.this, item.path, iv, mCellSize, mCellSize);
                return iv;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageTap(mImages.get(position));
            }
        });
        // The screen is one flat grid under a title and the 完成 button, with no folder list, no
        // preview of a tapped image and no camera cell; the showCamera, crop and multi-preview
        // settings kept in ImagePicker are ignored here.
        ScreenLayout.setContent(this, 8, ScreenLayout.barText(this, "图片"), mDone, grid);
        updateDone();
    }

    /** Toggles the tapped image; reaching the select limit returns the selection. */
    private void onImageTap(ImageItem item) {
        // Reaching the select limit returns the selection at once; the library's multi-select grid
        // stays open and only warns when more than the limit is tapped.
        int limit = ImagePicker.getInstance().getSelectLimit();
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() < limit) {
            mSelected.add(item);
        }
        if (!mSelected.isEmpty() && mSelected.size() == limit) {
            returnItems(mSelected);
            return;
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    /** Newest first. */
    private void loadImages() {
        mImages.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = readItem(cursor);
                if (item.path != null) {
                    mImages.add(item);
                }
            }
        } catch (SecurityException e) {
            // No storage permission: the grid stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static ImageItem readItem(Cursor cursor) {
        ImageItem item = new ImageItem();
        item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
        item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
        item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
        item.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
        return item;
    }

    /** The camera app writes into a new MediaStore entry; without a camera app the grid stays. */
    private void takePhoto() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (SecurityException e) {
            mPhotoUri = null;
        }
        if (mPhotoUri == null) {
            return;
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || mPhotoUri == null) {
            return;
        }
        Uri uri = mPhotoUri;
        mPhotoUri = null;
        if (resultCode == RESULT_OK) {
            Cursor cursor = getContentResolver().query(uri, COLUMNS, null, null, null);
            ImageItem item = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    item = readItem(cursor);
                }
                cursor.close();
            }
            if (item != null) {
                ArrayList<ImageItem> taken = new ArrayList<>();
                taken.add(item);
                returnItems(taken);
                return;
            }
        }
        // Cancelled: drop the empty entry and go back.
        getContentResolver().delete(uri, null, null);
        finish();
    }

    private void returnItems(ArrayList<ImageItem> items) {
        ArrayList<ImageItem> result = new ArrayList<>(items);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Through the app's ImageLoader when one is set, else straight from the file. */
    static void showImage(Activity activity, String path, ImageView iv, int width, int height) {
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(activity, path, iv, width, height);
        } else {
            iv.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}
