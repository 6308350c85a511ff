/*
 * Shows a QR code image fetched from the server, with the title bar hidden and a back button in
 * the layout that finishes the activity. The response's Result is treated as a Base64 string,
 * decoded to bytes, then to a Bitmap, and placed in the ImageView found in initView. The request
 * is bound to the activity's DESTROY event.
 */
package com.belletia.doufang.module.mine.statistics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class QrCodeActivity extends FastTitleActivity {
    private ImageView imageView;

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back_page).setOnClickListener(view -> finish());
        imageView = findViewById(R.id.iv_qr_code);
    }

    private void getQrCode() {
        ApiRepository.getInstance().getQrCode()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(final BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Result is cast to String, so a Result of another type throws here.
                            // If the decoded bytes are not an image, decodeByteArray returns null
                            // and the ImageView is left empty.
                            byte[] decode = Base64.decode((String)entity.Result, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested only after super.onCreate, by which point initView is expected to have set
        // imageView for the response handler.
        this.getQrCode();
    }

    @Override
    public void setTitleBar(TitleBarView barView) {
        // The title bar is hidden, so the layout's iv_back_page is the only back control on
        // screen.
        barView.setStatusBarLightMode(true).setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_qr_code_layout;
    }
}
