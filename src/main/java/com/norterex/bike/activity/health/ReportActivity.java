/*
 * Shows a user's health reports for one chosen year as an endlessly scrolling list, with a
 * twelve-month bar marking the months that have reports, and lets the user upload photos as a new
 * report or delete one. Pages come from HealthService by user id, year start and page number. Each
 * non-empty page is appended to reportList, which the inner adapter shares, and binding the last
 * row asks for the next page unless llLoadMore, used as the in-flight flag, is showing. An upload
 * runs from a button through the report-type dialog (OnChoose), the photo picker and
 * onActivityResult to a nine-part multipart call, after which paging restarts at page 1. Picking a
 * year in the toolbar wheel resets the list, the page number and the adapter's year-header
 * bookkeeping, then loads again.
 */
package com.norterex.bike.activity.health;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norterex.bike.App;
import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.activity.ReviewImgActivity;
import com.norterex.bike.api.HealthService;
import com.norterex.bike.model.Health.HealthReportInfoList;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.HttpResHelper;
import com.norterex.bike.utils.helper.ImageLoaderHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.norterex.bike.widget.HealthReportTypeChoose;
import com.norterex.bike.widget.MonthReportView;
import com.norterex.bike.widget.OneColumnWheelPicker;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportActivity extends RxBaseActivity implements HealthReportTypeChoose.ReportTypeChoose, OneColumnWheelPicker.IOneColumnPicker {

    /**
     * Today's date from ResUtil in yyyy-MM-dd form; the year is read from its first four
     * characters and the month from indexes 5 and 6.
     */
    private String currentTime = ResUtil.getCurTime("yyyy-MM-dd");
    private int latestYear = Integer.parseInt(currentTime.substring(0, 4));
    private int latestMonth = Integer.parseInt(currentTime.substring(5, 7));

    /**
     * Year whose reports are listed; it starts at the current year, is replaced by
     * OnOneColumnPickerResult, and goes to the server as that year followed by -01-01.
     */
    private int currentYear = latestYear;
    /**
     * Month last drawn in the month bar; 0 matches no real month, so setting it to 0 forces the
     * next updateMonthView call to redraw.
     */
    private int currentMonth;
    private int newMonth;


    @BindView(R.id.llTopUpload)
    LinearLayout llTopUpload;
    @BindView(R.id.txtCurrentYear)
    TextView txtCurrentYear;
    @BindView(R.id.txtUploadStatus)
    TextView txtUploadStatus;
    @BindView(R.id.imgStatusDot)
    ImageView imgStatusDot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.psbLoad)
    ProgressBar psbLoad;
    @BindView(R.id.llLoadMore)
    LinearLayout llLoadMore;
    @BindView(R.id.monthReportView)
    MonthReportView monthReportView;
    @BindView(R.id.llReportNoData)
    LinearLayout llReportNoData;
    @BindView(R.id.llchart)
    LinearLayout llchart;
    @BindView(R.id.btnCapture)
    LinearLayout btnCapture;
    @BindView(R.id.btnNoDataUpload)
    Button btnNoDataUpload;


    /**
     * Page number sent with the next fetch: raised by the adapter when the last row is bound,
     * lowered again when a fetch fails or everything is loaded, and set back to 1 whenever the
     * list restarts.
     */
    private int destPage = 1;

    private HealthReportListAdapter adapter;
    /**
     * Rows shown in the list; the adapter holds this same list object, so clearing or adding here
     * changes the adapter's data, followed by notifyDataSetChanged.
     */
    List<HealthReportInfoList.HealthReportInfo> reportList = new ArrayList<>();
    private Intent intent;
    /**
     * Report type picked in HealthReportTypeChoose; it is sent as the kind part of the next
     * upload.
     */
    private int currentReportType;
    /**
     * Months that have reports, as returned with the last non-empty page; read by updateMonthView.
     */
    private String[] recordMonth;


    /**
     * File paths returned by the photo picker, which is opened with a limit of nine.
     */
    private List<String> photosList = new ArrayList<>();
    private List<String> availableYear = new ArrayList<>();
    /**
     * Holds exactly nine parts once uploadMultiPhotos has run, one per upload slot; it is cleared
     * and refilled on each upload.
     */
    private List<MultipartBody.Part> imgRb = new ArrayList<>();
    /**
     * Set when a fetch returns a null or empty page while rows are already shown; cleared whenever
     * paging restarts.
     */
    private boolean isAllLoad = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the photo picker's request code is handled: on RESULT_OK the chosen paths
            // replace photosList and are uploaded at once, while any other result only shows a
            // cancel toast.
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    photosList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    uploadMultiPhotos();
                } else {
                    showToast("取消选择");
                }
                break;
        }
    }

    /**
     * Slot i gets the compressed copy of the i-th chosen photo. It gets null when there is no such
     * photo, when its path is null, or when compressing or building the part throws, so one failed
     * photo does not stop the others.
     */
    private void uploadMultiPhotos() {
        imgRb.clear();
        // the upload call always takes nine parts; unused slots are null
        for (int i = 0; i < 9; i++) {
            if (i < photosList.size()) {
                if (photosList.get(i) != null) {
                    String imgUriStr = photosList.get(i);
                    try {
                        // Compressor writes a smaller copy to a new file; that copy's path, not
                        // the original, is uploaded.
                        File newFile = new Compressor(this).compressToFile(new File(imgUriStr));
                        imgUriStr = newFile.getPath();
                        imgRb.add(HttpResHelper.prepareFilePart("file", Uri.parse(imgUriStr)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        imgRb.add(null);
                    }
                } else {
                    imgRb.add(null);
                }
            } else {
                imgRb.add(null);
            }
        }
        // The user id and report type go as plain-text parts alongside the images.
        RequestBody uidPart = HttpResHelper.createPartFromString(App.getCurrentUserId());
        RequestBody kindPart = HttpResHelper.createPartFromString(currentReportType + "");
        showLoadingDialog("正在上传");
        // The loading dialog opened above is closed on both success and error.
        HealthService.getInstance().serviceProvider.healthReportUpload(uidPart, kindPart, imgRb.get(0), imgRb.get(1), imgRb.get(2), imgRb.get(3), imgRb.get(4)
                , imgRb.get(5), imgRb.get(6), imgRb.get(7), imgRb.get(8)).compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    hideLoadingDialog();
                    showToast("上传成功");
                    // The list is fetched anew from page 1, with the new report on top.
                    destPage = 1;
                    reportList.clear();
                    adapter.notifyDataSetChanged();
                    // Clearing the flag keeps the reload from being treated as a fetch past the
                    // last page.
                    isAllLoad = false;
                    loadData();
                }, ex -> {
                    hideLoadingDialog();
                    showToast(ex.getMessage());
                });
    }

    /**
     * Called by HealthReportTypeChoose with the chosen type. The type must be stored before the
     * picker starts, because the upload reads it only after onActivityResult.
     */
    @Override
    public void OnChoose(int type) {
        currentReportType = type;
        // Allows up to nine photos, with camera and GIFs allowed and preview off; the result comes
        // back to onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(ReportActivity.this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * API level 23 is needed for View.setOnScrollChangeListener, which is used below on the
     * RecyclerView.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // When verifyLogin returns false, nothing is set up: the adapter stays null and no data is
        // loaded.
        if (App.verifyLogin(this, this)) {


            // the last 20 years up to the current one
            for (int i = 0; i < 20; i++) {
                // With i from 0 to 19 the entries run from latestYear - 19 to latestYear, oldest
                // first, which is the order the wheel picker lists them in.
                availableYear.add("" + (latestYear + 1 - 20 + i));
            }
            setTxtToolbarTitle("健康报告");
            updateSubTitle();
            txtCurrentYear.setText(currentYear + "");
            // The adapter is handed reportList itself, so both share one list.
            adapter = new HealthReportListAdapter(reportList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            loadData();

            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Same month extraction as in loadData, applied to the first visible row so
                    // the month bar follows scrolling (a list emptied by deleting has none).
                    if (firstPosition >= 0) updateMonthView(Integer.parseInt(reportList.get(firstPosition).getTime().replaceAll("^[0-9]{4}-0?", "").replaceAll("-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}$", "")));
                }
            });
        }

    }

    /**
     * The toolbar subtitle shows the chosen year with an arrow icon; tapping it reaches
     * subTitleClicked.
     */
    private void updateSubTitle() {
        setTxtToolbarSubTitle(currentYear + "", R.drawable.ic_jiantou, 13);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.health_report;
    }

    /**
     * Both the capture button and the no-data upload button open the report-type dialog, whose
     * choice arrives in OnChoose.
     */
    @OnClick({R.id.btnCapture, R.id.btnNoDataUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCapture:
            case R.id.btnNoDataUpload:
                new HealthReportTypeChoose().show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected void subTitleClicked() {
        super.subTitleClicked();

        // Offers the twenty years in availableYear with the current year preselected and 年 as the
        // unit; the pick arrives in OnOneColumnPickerResult.
        new OneColumnWheelPicker().show(getSupportFragmentManager(), availableYear, currentYear + "", "年");

    }

    /**
     * Hides the chart, upload bar and list, and shows the empty-state layout, which holds its own
     * upload button.
     */
    private void showNoData() {
        llchart.setVisibility(View.GONE);
        llTopUpload.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        llReportNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showNoData, used once a page with rows arrives.
     */
    private void showData() {
        llchart.setVisibility(View.VISIBLE);
        llTopUpload.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        llReportNoData.setVisibility(View.GONE);
    }

    //更新月状态
    private void updateMonthView(int newMonth) {
        // Scroll events within the same month leave the bar untouched; it is rebuilt only when the
        // month changes (loadData clears currentMonth when new records arrive).
        if (currentMonth != newMonth) {
            currentMonth = newMonth;
            // One entry per month, January first: 0 for no reports, 1 for a month with reports,
            // and 2 for the current month when it has reports.
            int[] vals = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            // The status starts as not uploaded with a gray dot; it turns to uploaded with a green
            // dot only when the loop finds currentMonth among the record months.
            txtUploadStatus.setText("未上传");
            imgStatusDot.setImageResource(R.drawable.gray_dot);
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < recordMonth.length; j++) {
                    // Strips a leading four-digit year and dash, then one leading zero: a year
                    // followed by -03 becomes 3 and matches i = 2.
                    if (recordMonth[j].replaceAll("^[0-9]{4}-", "").replaceAll("^0", "").equals((i + 1) + "")) {
                        if (i + 1 == currentMonth) {
                            vals[i] = 2;
                            txtUploadStatus.setText("已上传");
                            imgStatusDot.setImageResource(R.drawable.green_dot);
                        } else {
                            vals[i] = 1;
                        }
                        // The first matching entry settles this month; later entries are not
                        // checked.
                        break;
                    }
                }
            }

            monthReportView.setMonthView(vals);
        }
    }

    /**
     * Called by the wheel picker with the chosen year as text.
     */
    @Override
    public void OnOneColumnPickerResult(String item) {
        currentYear = Integer.parseInt(item);
        updateSubTitle();
        // Clearing and restarting at page 1 keeps the new year's rows from being appended after
        // the old year's rows.
        destPage = 1;
        reportList.clear();
        // The adapter learns of the cleared list, and its year headers are worked out anew for the
        // new year's rows.
        adapter.startIdMap.clear();
        adapter.allIDs.clear();
        adapter.CurrentYear = "";
        adapter.notifyDataSetChanged();
        isAllLoad = false;
        txtCurrentYear.setText(currentYear + "");
        loadData();
    }

    /**
     * Fetches page destPage of the current year, then shows the empty state, appends the page, or
     * marks everything as loaded.
     */
    private void loadData() {
        // Once a page has come back empty, the increment the adapter made before this call is
        // undone so the page number stops growing, but the request below is still sent.
        if (isAllLoad) {
            showToast("已加载全部数据");
            destPage--;
        }
        // The visible load-more bar doubles as the in-flight flag: the adapter requests no further
        // page while it shows, and both outcomes hide it.
        llLoadMore.setVisibility(View.VISIBLE);
        HealthService.getInstance().serviceProvider.getUserHealthReport(App.getCurrentUserId(), currentYear + "-01-01", destPage).compose(RxTransformers.common_trans())
                .subscribe(result -> {
                    // The empty state appears only while no rows exist yet; a null or empty page
                    // after earlier pages falls through to the last branch instead.
                    if ((result.getData() == null && reportList.isEmpty()) || (result.getData() != null && result.getData().isEmpty() && reportList.isEmpty())) {
                        showNoData();
                    } else if (result.getData() != null && !result.getData().isEmpty()) {
                        showData();
                        // Each new page's record months replace the earlier ones rather than being
                        // merged with them.
                        recordMonth = result.getRecord();
                        // New records redraw the bar even when the first row's month is unchanged.
                        currentMonth = 0;
                        reportList.addAll(result.getData());
                        // Uses the month of the top row, not of the new page: a time such as
                        // year-07-05 14:30:00 loses its year and the month's leading zero, then
                        // the day and clock, leaving 7.
                        updateMonthView(Integer.parseInt(reportList.get(0).getTime().replaceAll("^[0-9]{4}-0?", "").replaceAll("-[0-9]{1,2} [0-9]{2}:[0-9]{2}:[0-9]{2}$", "")));
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty page while rows are already shown means there is nothing
                        // further to load.
                        isAllLoad = true;
                        showToast("已加载全部数据");
                    }

                    llLoadMore.setVisibility(View.GONE);
                }, ex -> {
                    llLoadMore.setVisibility(View.GONE);
                    // The failed page is asked for again by the next fetch (past the last page,
                    // the step back above already happened).
                    if (!isAllLoad) destPage--;
                    showToast(ex.getMessage());
                });
    }

    /**
     * Asks for confirmation, then deletes the report at this list position on the server and
     * removes that row locally once the call succeeds; cancel does nothing.
     */
    public void delReport(int reportPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row position is fixed when the dialog is built; the report id is read from
                // reportList only when confirm is tapped.
                HealthService.getInstance().serviceProvider.delUserHealthReport(App.getCurrentUserId(), reportList.get(reportPosition).getId()).compose(RxTransformers.common_trans())
                        .subscribe(result -> {
                                    showToast("删除成功");
                                    reportList.remove(reportPosition);
                                    adapter.notifyDataSetChanged();
                                },
                                ex -> showToast(ex.getMessage()));


            }
        });
        builder.setTitle("提示");
        builder.setMessage("删除后将不可恢复，确定要删除？");
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog buttons are fetched only after show(), since AlertDialog creates them when it
        // is shown; both are then colored black.
        Button btnOp = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNe = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnOp.setTextColor(getResources().getColor(R.color.black));
        btnNe.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Lists reports as two row kinds, a plain row and a row that also shows the year;
     * getItemViewType decides the kind, and binding the last row triggers the next page load.
     */
    class HealthReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int COMMON_ITEM = 0;
        private static final int YEAR_ITEM = 1;
        private List<HealthReportInfoList.HealthReportInfo> dataList;

        private String showTime;
        /**
         * Positions, as strings, that start a new year and so get the year row; each key and its
         * value are the same string.
         */
        private Map<String, String> startIdMap = new HashMap<>();
        /**
         * Positions, as strings, that getItemViewType has already judged, so each position is
         * judged only once.
         */
        private Map<String, String> allIDs = new HashMap<>();
        /**
         * Year of the most recently judged new position; it starts empty, so the first row judged
         * always starts a year.
         */
        private String CurrentYear = "";
        private int currentType = COMMON_ITEM;


        /**
         * One listener shared by all rows: an image tap opens ReviewImgActivity with that image's
         * URL, and the delete button passes its tagged position to delReport.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 0;
                if (v.getId() != R.id.btnDel) {
                    // An image sits three parents below the row's root view, and getPosition of
                    // that root gives the row's adapter position; changing the nesting in the row
                    // layouts changes what this lookup finds.
                    position = ((LinearLayoutManager) recyclerView.getLayoutManager()).getPosition((View) v.getParent().getParent().getParent());
                }
                switch (v.getId()) {

                    case R.id.img1:
                        // An image opens only when its URL is non-empty; an empty URL shows a
                        // no-image toast instead.
                        if (!StringHelper.isNullOrEmpty(reportList.get(position).getImg()[0])) {
                            intent = new Intent(ReportActivity.this, ReviewImgActivity.class);
                            intent.putExtra("img", reportList.get(position).getImg()[0]);
                            startActivity(intent);
                        } else {
                            showToast("没有要预览的图片");
                        }

                        break;
                    case R.id.img2:
                        if (reportList.get(position).getImg().length >= 2 && !StringHelper.isNullOrEmpty(reportList.get(position).getImg()[1])) {
                            intent = new Intent(ReportActivity.this, ReviewImgActivity.class);
                            intent.putExtra("img", reportList.get(position).getImg()[1]);
                            startActivity(intent);
                        } else {
                            showToast("没有要预览的图片");
                        }
                        break;
                    case R.id.img3:
                        if (reportList.get(position).getImg().length >= 3 && !StringHelper.isNullOrEmpty(reportList.get(position).getImg()[2])) {
                            intent = new Intent(ReportActivity.this, ReviewImgActivity.class);
                            intent.putExtra("img", reportList.get(position).getImg()[2]);
                            startActivity(intent);
                        } else {
                            showToast("没有要预览的图片");
                        }
                        break;
                    case R.id.btnDel:
                        // The tag is the row position set in onBindViewHolder.
                        if (v.getTag() instanceof Integer) {
                            delReport((Integer) v.getTag());
                        }

                        break;
                }
            }
        };


        public HealthReportListAdapter(List<HealthReportInfoList.HealthReportInfo> data) {
            dataList = data;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // The view type from getItemViewType picks either the plain layout or the layout with
            // a year field.
            if (viewType == COMMON_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_report_item, parent, false);
                holder = new ReportItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_report_item_year, parent, false);
                holder = new ReportYearItemViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == COMMON_ITEM) {
                // Keeps month, day, hours and minutes: year-07-05 14:30:00 drops the seconds, then
                // the year, then has its dashes turned to slashes, giving 07/05 14:30.
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "").replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((ReportItemViewHolder) holder).txtTime.setText(showTime);
                ((ReportItemViewHolder) holder).txtTitle.setText(dataList.get(position).getType());
                ((ReportItemViewHolder) holder).btnDel.setTag(position);
                String[] imgs = dataList.get(position).getImg();
                // A recycled row may still show another report's photos in the slots this one leaves
                // empty.
                ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img2, null, 0);
                ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img3, null, 0);
                // The row shows the first three images; an empty array loads none.
                switch (Math.min(imgs.length, 3)) {
                    case 1:
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img1, imgs[0]);
                        break;
                    case 2:
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img1, imgs[0]);
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img2, imgs[1]);
                        break;
                    case 3:
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img1, imgs[0]);
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img2, imgs[1]);
                        ImageLoaderHelper.loadImg(((ReportItemViewHolder) holder).img3, imgs[2]);
                        break;
                    default:
                        break;
                }
                ((ReportItemViewHolder) holder).reportNo = dataList.get(position).getId();


                // Binding the last row requests the next page, which gives endless scrolling; not
                // while a page is still on its way.
                if (position == getItemCount() - 1 && llLoadMore.getVisibility() != View.VISIBLE) {
                    destPage++;
                    loadData();
                }
            } else {
                showTime = dataList.get(position).getTime().replaceAll(":[0-9]{2}$", "").replaceAll("^[0-9]{4}-", "").replaceAll("-", "/");
                ((ReportYearItemViewHolder) holder).txtYear.setText(dataList.get(position).getTime().substring(0, 4));
                ((ReportYearItemViewHolder) holder).txtTime.setText(showTime);
                ((ReportYearItemViewHolder) holder).btnDel.setTag(position);
                ((ReportYearItemViewHolder) holder).txtTitle.setText(dataList.get(position).getType());
                String[] imgs = dataList.get(position).getImg();
                ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img2, null, 0);
                ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img3, null, 0);
                switch (Math.min(imgs.length, 3)) {
                    case 1:
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img1, imgs[0]);
                        break;
                    case 2:
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img1, imgs[0]);
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img2, imgs[1]);
                        break;
                    case 3:
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img1, imgs[0]);
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img2, imgs[1]);
                        ImageLoaderHelper.loadImg(((ReportYearItemViewHolder) holder).img3, imgs[2]);
                        break;
                    default:
                        break;
                }
                ((ReportYearItemViewHolder) holder).reportNo = dataList.get(position).getId();
                // Same next-page trigger as for the plain row, since the last row can be a year
                // row.
                if (position == getItemCount() - 1 && llLoadMore.getVisibility() != View.VISIBLE) {
                    destPage++;
                    loadData();
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        // the first item of each year is shown with a year header
        @Override
        public int getItemViewType(int position) {
            // A position is judged the first time it is asked about, against the year of the
            // position judged just before it: with rows of years A, A, B judged in order,
            // positions 0 and 2 become year rows and position 1 a plain row. The results stay
            // until OnOneColumnPickerResult clears the maps.
            if (!allIDs.containsKey(position + "")) {
                allIDs.put(position + "", position + "");
                if (!dataList.get(position).getTime().substring(0, 4).equals(CurrentYear)) {
                    startIdMap.put(position + "", position + "");
                    CurrentYear = dataList.get(position).getTime().substring(0, 4);
                }
            }


            if (startIdMap.containsKey(position + "")) {
                // onBindViewHolder goes by the holder's own type, which is this one.
                return currentType = YEAR_ITEM;
            } else {
                return currentType = COMMON_ITEM;
            }

        }


        /**
         * Holder for a plain report row: time, type title, delete button and three image slots,
         * all wired to the shared listener.
         */
        public class ReportItemViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTime;
            private TextView txtTitle;
            private ImageView btnDel;
            private ImageView img1;
            private ImageView img2;
            private ImageView img3;

            /**
             * Id of the report bound to this row, set on each bind.
             */
            private int reportNo;

            public ReportItemViewHolder(View itemView) {
                super(itemView);
                txtTime = itemView.findViewById(R.id.txtTime);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                btnDel = itemView.findViewById(R.id.btnDel);
                img1 = itemView.findViewById(R.id.img1);
                img2 = itemView.findViewById(R.id.img2);
                img3 = itemView.findViewById(R.id.img3);

                btnDel.setOnClickListener(onClickListener);
                img1.setOnClickListener(onClickListener);
                img2.setOnClickListener(onClickListener);
                img3.setOnClickListener(onClickListener);
            }
        }


        /**
         * Holder for the first report of a year; it is the same as the plain holder plus the year
         * text.
         */
        public class ReportYearItemViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTitle;
            private TextView txtYear;
            private TextView txtTime;
            private ImageView btnDel;
            private ImageView img1;
            private ImageView img2;
            private ImageView img3;

            private int reportNo;


            public ReportYearItemViewHolder(View itemView) {
                super(itemView);
                txtYear = itemView.findViewById(R.id.txtYear);
                txtTime = itemView.findViewById(R.id.txtTime);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                btnDel = itemView.findViewById(R.id.btnDel);
                img1 = itemView.findViewById(R.id.img1);
                img2 = itemView.findViewById(R.id.img2);
                img3 = itemView.findViewById(R.id.img3);

                btnDel.setOnClickListener(onClickListener);
                img1.setOnClickListener(onClickListener);
                img2.setOnClickListener(onClickListener);
                img3.setOnClickListener(onClickListener);
            }


        }


    }
}
