/*
 * Renders one Baidu content item (an ad, news story, image post or video) into an inflated card
 * layout. bindData reads the item's type, title and image URLs into fields. It then sets up the
 * ad-only logo, links and download panel, or hides them for other types, and works out the source
 * and time texts. bindViews then pushes those fields into the child views through a
 * ViewQueryHelper. Both branches of bindData set the visibility and click state of the shared
 * bottom views, so a recycled card does not keep the previous item's ad controls. Relative times
 * and play counts are formatted locally.
 */
package com.lanlevio.cleaner.v.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import core.query.ViewQueryHelper;

/**
 * 百度 Native CPU 单条内容的布局
 */
public class NativeCPUView extends RelativeLayout {

    /**
     * Because inflate attaches the layout to this view, the returned root is this view itself.
     */
    private View rootView;
    private TextView titleView;
    private ImageView imageLeft, imageMid, imageRight, imageBigPic;
    private ImageView videoPlayIcon;
    private View bottomContainer; // 正常样式底部和下载界面二选一显示
    private TextView bottomFirstText, bottomSecondText;
    private ImageView adLogoView, dislikeIcon;
    private View appDownloadContainer;
    private TextView appNameView, appVersionView, appPublisherView, privacyLinkView
            , permissionLinkView;

    /**
     * Coarse units for formatTime: a month counts as 30 days and a year as 365 days, with no
     * calendar arithmetic.
     */
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    private static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    private static final long SECONDS_PER_MONTH = 30 * SECONDS_PER_DAY;
    private static final long SECONDS_PER_YEAR = 365 * SECONDS_PER_DAY;
    /**
     * Filled by loadImageUrls on each bind; empty second and third URLs select the single
     * big-picture layout.
     */
    private String firstImageUrl, secondImageUrl, thirdImageUrl;
    /**
     * Carry one bind's values from bindData to bindViews.
     */
    private String type, title, sourceName, timeText;

    public NativeCPUView(Context context) {
        this(context, null);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent; any failure, such as no app to handle it or a null
     * URL, is logged and swallowed.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Throwable throwable) {
            Log.e("NativeCPUView","Show url error: " + throwable.getMessage());
        }
    }

    public NativeCPUView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card layout into this view and caches every child view that binds touch; attrs
     * is not read.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.native_cpu_view, this, true);

        titleView = rootView.findViewById(R.id.top_text_view);
        imageLeft = rootView.findViewById(R.id.image_left);
        imageMid = rootView.findViewById(R.id.image_mid);
        imageRight = rootView.findViewById(R.id.image_right);
        imageBigPic = rootView.findViewById(R.id.image_big_pic);
        videoPlayIcon = rootView.findViewById(R.id.video_play);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        bottomFirstText = rootView.findViewById(R.id.bottom_first_text);
        adLogoView = rootView.findViewById(R.id.bottom_container_adlogo);
        bottomSecondText = rootView.findViewById(R.id.bottom_second_text);
        dislikeIcon = rootView.findViewById(R.id.dislike_icon);

        appDownloadContainer = rootView.findViewById(R.id.app_download_container);
        appNameView = rootView.findViewById(R.id.app_name);
        appVersionView = rootView.findViewById(R.id.app_version);
        privacyLinkView = rootView.findViewById(R.id.privacy_link);
        permissionLinkView = rootView.findViewById(R.id.permission_link);
        appPublisherView = rootView.findViewById(R.id.app_publisher);
    }

    public NativeCPUView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * 绑定百度广告/新闻数据与视图
     *
     * @param data 百度广告/新闻数据
     * @param jq   用于设置文字和加载图片
     */
    public void bindData(IBasicCPUData data, ViewQueryHelper jq) {
        // A null item leaves the card showing whatever it had before.
        if (data == null) {
            return;
        }
        type = data.getType();
        title = data.getTitle();
        loadImageUrls(data);

        // Type names are compared ignoring case, here and in bindViews.
        if ("ad".equalsIgnoreCase(type)) {
            // 配置广告内容
            sourceName = data.getBrandName();
            if (TextUtils.isEmpty(sourceName)) {
                // 无品牌名时使用默认来源
                sourceName = "精选推荐";
            }
            // Ads show a fixed ad label in place of a time.
            timeText = "广告";
            adLogoView.setVisibility(VISIBLE);
            // The ad logo and the second bottom text both open the same fixed page. The second
            // text is made clickable here and unclickable again in the non-ad branch.
            adLogoView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl("https://union.baidu.com");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            bottomSecondText.setClickable(true);
            bottomSecondText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl("https://union.baidu.com");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 是否需要显示下载类广告
            boolean showDownload = data.isNeedDownloadApp();
            // Exactly one of the normal bottom row and the download panel is visible; the download
            // panel's texts and links are filled even when it is hidden.
            bottomContainer.setVisibility(showDownload ? GONE : VISIBLE);
            appDownloadContainer.setVisibility(showDownload ? VISIBLE : GONE);
            appNameView.setText(data.getBrandName());
            appVersionView.setText("版本:" + data.getAppVersion());
            appPublisherView.setText(data.getAppPublisher());
            privacyLinkView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the privacy URL at click time from the item captured when this
                    // listener was set; the next ad bind replaces the listener.
                    openUrl(data.getAppPrivacyUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            permissionLinkView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl(data.getAppPermissionUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Undoes the ad branch's state on a possibly recycled card: hides the download panel
            // and ad logo and removes the second text's click handler.
            appDownloadContainer.setVisibility(GONE);
            bottomContainer.setVisibility(VISIBLE);
            adLogoView.setVisibility(GONE);
            bottomSecondText.setOnClickListener(null);
            bottomSecondText.setClickable(false);
            if ("news".equalsIgnoreCase(type)) {
                sourceName = data.getAuthor();
                // News and image items show the relative update time; video items below show a
                // play count instead.
                timeText = formatTime(data.getUpdateTime());
            } else if ("image".equalsIgnoreCase(type)) {
                sourceName = data.getAuthor();
                timeText = formatTime(data.getUpdateTime());
            } else if ("video".equalsIgnoreCase(type)) {
                sourceName = data.getAuthor();
                timeText = formatPlayCount(data.getPlayCounts());
            }
        }
        bindViews(jq);
    }

    /**
     * 获取卡片的图片内容链接
     *
     * @param data 百度返回的CPU广告/新闻数据
     */

    private void loadImageUrls(IBasicCPUData data) {
        // Picks up to three URLs in priority order: three small images, three large, one or two
        // small, one or two large, else the thumbnail alone. For example, two small and three
        // large picks the three large ones. firstImageUrl is written in every case, and second and
        // third are emptied first so that leftovers from a previous item are cleared.
        List<String> imageUrlList = data.getImageUrls();
        List<String> sImageUrlList = data.getSmallImageUrls();
        secondImageUrl = "";
        thirdImageUrl = "";
        if (sImageUrlList != null && sImageUrlList.size() == 3) {
            firstImageUrl = sImageUrlList.get(0);
            secondImageUrl = sImageUrlList.get(1);
            thirdImageUrl = sImageUrlList.get(2);
        } else if (imageUrlList != null && imageUrlList.size() == 3) {
            firstImageUrl = imageUrlList.get(0);
            secondImageUrl = imageUrlList.get(1);
            thirdImageUrl = imageUrlList.get(2);
        } else if (sImageUrlList != null && sImageUrlList.size() == 1) {
            firstImageUrl = sImageUrlList.get(0);
        } else if (sImageUrlList != null && sImageUrlList.size() == 2) {
            firstImageUrl = sImageUrlList.get(0);
            secondImageUrl = sImageUrlList.get(1);
        } else if (imageUrlList != null && imageUrlList.size() == 1) {
            firstImageUrl = imageUrlList.get(0);
        } else if (imageUrlList != null && imageUrlList.size() == 2) {
            firstImageUrl = imageUrlList.get(0);
            secondImageUrl = imageUrlList.get(1);
        } else {
            firstImageUrl = data.getThumbUrl();
            secondImageUrl = "";
            thirdImageUrl = "";
        }
    }

    /**
     * 为布局中的控件设置数据内容
     */

    private void bindViews(ViewQueryHelper jq) {
        // With no helper, none of the views are updated, though the fields were already set.
        if (jq == null) {
            return;
        }

        boolean isADType = "ad".equalsIgnoreCase(type);
        boolean isVideoType = "video".equalsIgnoreCase(type);

        // 标题
        bindTextOrImage(titleView, jq, title, 1);

        // 图片
        if (!TextUtils.isEmpty(secondImageUrl) && !TextUtils.isEmpty(thirdImageUrl)) {
            // The three-image row is used only when both the second and third URLs are present;
            // with two URLs only the first shows, as the big picture.
            bindTextOrImage(imageLeft, jq, firstImageUrl, 2);
            bindTextOrImage(imageMid, jq, secondImageUrl, 2);
            bindTextOrImage(imageRight, jq, thirdImageUrl, 2);
            imageBigPic.setVisibility(GONE);
        } else {
            // 单图模式
            bindTextOrImage(imageBigPic, jq, firstImageUrl, 2);
            imageLeft.setVisibility(GONE);
            imageMid.setVisibility(GONE);
            imageRight.setVisibility(GONE);
        }

        // The play icon shows only for video items.
        videoPlayIcon.setVisibility(isVideoType ? VISIBLE : GONE);

        // 来源与时间
        bindTextOrImage(bottomFirstText, jq, sourceName, 1);
        // An empty source or time text hides its view.
        bindTextOrImage(bottomSecondText, jq, timeText, 1);
    }

    /**
     * Hides the view when the string is null or empty. Otherwise it shows the view and, for mode
     * 1, sets the string as text or, for mode 2, loads it as an image URL. Any other mode only
     * makes the view visible.
     */
    private void bindTextOrImage(View view, ViewQueryHelper jq, String text, int type) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            if (type == 1) {
                jq.id(view).text(text);
            } else if (type == 2) {
                jq.id(view).image(text, false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm,
                                            AjaxStatus status) {
                        // Skips the bitmap if the view was hidden before the load finished, for
                        // example when the card was rebound to a single-image item.
                        if (iv.getVisibility() == VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
            }
        }
    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm and returns a coarse elapsed-time label. Future times
     * and input that cannot be parsed return the input unchanged; null input is returned as null.
     * For example, 90 minutes ago gives 5400 seconds, which is at least one hour but under a day,
     * so 5400 / 3600 = 1 hour.
     */
    private String formatTime(String timeString) {
        String textStr = timeString;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = format.parse(timeString);
            if (date == null) {
                return textStr;
            }
            long time = date.getTime();
            long current = System.currentTimeMillis();
            if (current < time) {
                return textStr;
            }
            // Whole seconds elapsed; each unit below also truncates, so 119 seconds counts as 1
            // minute.
            long diff = (current - time) / 1000;
            if (diff < SECONDS_PER_MINUTE) {
                textStr = "刚刚";
            } else if (diff < SECONDS_PER_HOUR) {
                textStr = (int) (diff / SECONDS_PER_MINUTE) + "分钟前";
            } else if (diff < SECONDS_PER_DAY) {
                textStr = (int) (diff / SECONDS_PER_HOUR) + "小时前";
            } else if (diff < SECONDS_PER_MONTH) {
                textStr = (int) (diff / SECONDS_PER_DAY) + "天前";
            } else if (diff < SECONDS_PER_YEAR) {
                textStr = (int) (diff / SECONDS_PER_MONTH) + "月前";
            } else {
                textStr = (int) (diff / SECONDS_PER_YEAR) + "年前";
            }
        } catch (Throwable ignored) {
        }
        return textStr;
    }

    /**
     * 格式化播放次数
     */
    private String formatPlayCount(int count) {
        // Negative counts print as 0 and counts under 10000 print as they are. Larger counts use
        // units of ten thousand with one truncated decimal, added only when the remainder is
        // nonzero. For example, 123456 gives 12, remainder 3456, 3456 / 1000 = 3, so 12.3; 120000
        // gives 12, and 120500 gives 12.0.
        StringBuilder sb = new StringBuilder();
        if (count < 0) {
            sb.append(0);
        } else if (count < 10000) {
            sb.append(count);
        } else {
            sb.append(count / 10000);
            int remain = count % 10000;
            if (remain > 0) {
                sb.append(".");
                sb.append(remain / 1000);
            }
            sb.append("万");
        }
        // The label prefix is inserted last, in front of whichever number form was built.
        sb.insert(0, "播放: ");

        return sb.toString();
    }


}
