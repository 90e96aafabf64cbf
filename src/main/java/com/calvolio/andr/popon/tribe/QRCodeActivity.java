/*
 * Shows a tribe's cover, name and QR code picture, and lets the user share a link to the tribe.
 * redirect packs the QR code URL, tribe id, title and cover into intent extras. onCreate reads
 * them back under the same keys and fills the views. The share menu action builds its content from
 * those same fields, plus the current user's name and a configured base URL.
 */
package com.calvolio.andr.popon.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.ShareShowUtils;

public class QRCodeActivity extends BaseActivity {

    /**
     * Only this key has a constant; the other three extra keys are literals written in both
     * onCreate and redirect, so a change to one must be made in both.
     */
    private static final String EXTRA_QRCODE_URL = "extra_qrcode_url";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_qr_code)
    ImageView mImgQrCode;

    private String mQRCodeUrl;
    private String mTribeId;
    private String mTribeTitle;
    private String mTribeCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Binding must follow setContentView, since the views it looks up come from that layout.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.qr_code_name_card));
        setSupportActionBar(mToolbar);

        mQRCodeUrl = getIntent().getStringExtra(EXTRA_QRCODE_URL);
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mTribeTitle = getIntent().getStringExtra("extra_tribe_name");
        mTribeCover = getIntent().getStringExtra("extra_tribe_cover");

        mTvName.setText(mTribeTitle);

        ImageLoaderManager.getInstance().showImage(
                ImageLoaderManager.getDefaultOptions(mImgCover, mTribeCover, R.color.clr_f7f8fa));

        ImageLoaderManager.getInstance().showImage(
                ImageLoaderManager.getDefaultOptions(mImgQrCode, mQRCodeUrl, R.color.clr_f7f8fa));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_control, menu);
        // The menu item gets the share icon; choosing it is handled in onOptionsItemSelected.
        if (menu != null) {
            menu.findItem(R.id.action_control).setIcon(R.drawable.navbar_share);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_control:
                ShareBean shareBean = new ShareBean();
                shareBean.setContent(getString(R.string.tribe_share_content, mTribeTitle, mTribeId));
                shareBean.setTitle(getString(R.string.tribe_share_title, WDApp.getInstance().getUserInfo2().name, mTribeTitle));
                shareBean.setImageUrl(mTribeCover);
                StringBuilder sb = new StringBuilder();
                String startSpaceShareUrl = WDApp.getInstance().getConfigsInfo().html_clan_share_url;
                sb.append(startSpaceShareUrl);
                // Picks the separator so the id joins any existing query. A base of x/share with
                // tribe id 42 becomes x/share?id=42, while x/share?from=app becomes
                // x/share?from=app&id=42.
                if (startSpaceShareUrl.contains("?")) {
                    sb.append("&id=");
                } else {
                    sb.append("?id=");
                }
                sb.append(mTribeId);

                shareBean.setShareUrl(sb.toString());
                new ShareShowUtils(this).setShareUtils(shareBean).show();
                break;
            default:
                break;
        }
        // Falls through to the superclass for every item, including the share action after its
        // dialog is shown.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Entry point for opening this screen; each argument becomes one extra that onCreate reads.
     */
    public static void redirect(Activity activity, String qrCodeUrl, String tribeId, String tribeTitle, String tribeCover) {
        Intent itent = new Intent(activity, QRCodeActivity.class);
        itent.putExtra(EXTRA_QRCODE_URL, qrCodeUrl);
        itent.putExtra("extra_tribe_id", tribeId);
        itent.putExtra("extra_tribe_name", tribeTitle);
        itent.putExtra("extra_tribe_cover", tribeCover);
        activity.startActivity(itent);
    }

}
