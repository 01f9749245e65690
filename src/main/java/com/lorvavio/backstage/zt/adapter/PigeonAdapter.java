/*
 * Binds exhibit records to expandable list rows and wires the row's buttons to navigation,
 * confirmation dialogs or server requests. Each bind reads shared state: from decides whether the
 * owner tools are shown, isshowbox switches rows into checkbox selection, and each record's
 * isspread and ischecked flags set expansion and check state. Handlers that change a record
 * (show/hide, expand, check) write back into the record and call notifyDataSetChanged, so the next
 * bind draws the new state. Server replies are parsed into the shared errorInfo field and reported
 * with a toast.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.activity.PublishVideoActivity;
import com.lorvavio.backstage.activity.TCVideoPreviewActivity;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.AllPigeonActivity;
import com.lorvavio.backstage.zt.activity.PublishActivity;
import com.lorvavio.backstage.zt.activity.PublishImageActivity;
import com.lorvavio.backstage.zt.model.PricePigeon;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.ItemDialog;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.Json;

/**
 * Adapter for the exhibit list; any state that outlives one bind lives either in the records
 * themselves or in the fields below.
 */
public class PigeonAdapter extends BaseAdapter<PricePigeon> {

    /**
     * Only the value 1 is tested. It turns on the recommend, show/hide, preview and image buttons;
     * the one-argument constructor leaves it at 0.
     */
    private int from;
    private boolean isshowbox = false; //控制是否显示复选框

    /**
     * Holds the last parsed server reply; each response callback overwrites it before showing its
     * reason.
     */
    private ErrorInfo errorInfo = null;
    public PigeonAdapter(Activity context) {
        super(context);
    }
    /**
     * Keeps the caller's list itself as the data and records, through from, which screen the
     * adapter serves.
     */
    public PigeonAdapter(Activity context, List<PricePigeon> pigeons,int from) {
        super(context);
        this.list = pigeons;
        this.from = from;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the record's id rather than its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows without a cached ViewHolder tag are inflated anew, and their child views are looked
        // up once.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = inflater.inflate(R.layout.pigeon_item, parent, false);
            holder = new ViewHolder();

            holder.pigeon_name = (TextView) convertView.findViewById(R.id.pigeon_name);
            holder.pigeon_type = (TextView) convertView.findViewById(R.id.pigeon_type);
            holder.pigeon_hit = (TextView) convertView.findViewById(R.id.pigeon_hits);
            holder.pigeon_price = (TextView) convertView.findViewById(R.id.pigeon_price);
            holder.pigeon_img = (ImageView)convertView.findViewById(R.id.pigeon_img);
            holder.pigeon_forwad = (ImageView)convertView.findViewById(R.id.pigeon_forwad);
            holder.forward_layout = (LinearLayout)convertView.findViewById(R.id.forward_layout);
            holder.pigeon_box = (CheckBox) convertView.findViewById(R.id.pigeon_box);

            holder.pigeon_todo = (LinearLayout)convertView.findViewById(R.id.pigeon_todo);
            holder.pigeon_refresh = (TextView) convertView.findViewById(R.id.pigeon_refresh);
            holder.pigeon_edit = (TextView) convertView.findViewById(R.id.pigeon_edit);
            holder.pigeon_recommend = (TextView) convertView.findViewById(R.id.pigeon_recommend);
            holder.pigeon_show = (TextView) convertView.findViewById(R.id.pigeon_show);
            holder.pigeon_yulan = (TextView) convertView.findViewById(R.id.pigeon_yulan);
            holder.pigeon_image = (TextView) convertView.findViewById(R.id.pigeon_image);
            holder.pigeon_video = (TextView) convertView.findViewById(R.id.pigeon_video);
            holder.icon_word_play = (ImageView) convertView.findViewById(R.id.icon_word_play);
            convertView.setTag(holder);
        }
        final PricePigeon pigeon = list.get(position);
        // The current user's id is read at each bind and captured by the handlers below as the
        // owner id for requests.
        final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
        // An empty v_url means the record has no video, so the play badge over the picture is
        // hidden.
        if (pigeon.v_url.equals("")) {
            holder.icon_word_play.setVisibility(View.GONE);
        } else {
            holder.icon_word_play.setVisibility(View.VISIBLE);
        }
        // For any other value of from this block is skipped entirely, so the visibility and
        // listeners of these four buttons are left as they were.
        if (from == 1) {
            holder.pigeon_recommend.setVisibility(View.VISIBLE);
            holder.pigeon_show.setVisibility(View.VISIBLE);
            holder.pigeon_yulan.setVisibility(View.VISIBLE);
            holder.pigeon_image.setVisibility(View.VISIBLE);
            // A flag of -1 marks a hidden record; any other value is labelled as shown.
            if (pigeon.flag == -1) {
                holder.pigeon_show.setText(R.string.hidden);
            } else {
                holder.pigeon_show.setText(R.string.show);
            }
            // Preview opens the record's page in a web view when it has no video; otherwise it
            // opens the video preview, passing the video path and cover image.
            holder.pigeon_yulan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pigeon.v_url.equals("")) {
                        toActivity(WebViewActivity.createIntent(context, pigeon.name, pigeon.url, 1));
                    } else {
                        Intent intent = new Intent(context, TCVideoPreviewActivity.class);
                        intent.putExtra("path", pigeon.v_url);
                        intent.putExtra("coverpath", pigeon.v_img);
                        context.startActivity(intent);
                    }
                }
            });
            // Opens the image editor for this record with request code 101.
            holder.pigeon_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toActivity(PublishImageActivity.createIntent(context, pigeon.id), 101);
                }
            });
            // Toggles visibility after confirmation. The dialog asks to hide when flag is 1 and to
            // unhide otherwise.
            holder.pigeon_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String msg = "您确定取消隐藏吗？";
                    if (pigeon.flag == 1) {
                        msg = "您确定隐藏吗？";
                    }
                    new AlertDialog(context, "", msg, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                // The flag sent is the opposite state: -1 is sent as 1, and
                                // anything else is sent as -1. For example, a hidden record (-1)
                                // sends 1.
                                int f = -1;
                                if (pigeon.flag == -1) {
                                    f = 1;
                                }
                                HttpRequest.ztpigeon_show("pd_flag", oid, pigeon.id, f,
                                        200, new HttpManager.OnHttpResponseListener() {
                                            @Override
                                            public void onHttpResponse(int i, String s, Exception e) {
                                                // A reply that parses to no JSON object gives the
                                                // generic failure toast and changes nothing.
                                                JSONObject myObj = JSONObject.parseObject(s);
                                                if (myObj == null) {
                                                    showShortToast(R.string.get_failed);
                                                } else {
                                                    errorInfo = Json.parseObject(s, ErrorInfo.class);
                                                    // Only error_code 200 flips the local flag, so the
                                                    // label changes only once the server accepts. On
                                                    // other codes the record is left alone, but the
                                                    // reason is still shown.
                                                    if (errorInfo.error_code == 200) {
                                                        if (pigeon.flag == -1) {
                                                            pigeon.flag = 1;
                                                        } else {
                                                            pigeon.flag = -1;
                                                        }
                                                        // Rebinding redraws the label from the flipped flag;
                                                        // after -1 becomes 1, the button shows
                                                        // R.string.show.
                                                        notifyDataSetChanged();
                                                    }
                                                    showShortToast(errorInfo.reason);
                                                }

                                            }
                                        });
                            }
                        }
                    }).show();

                }
            });
            // Recommending takes two steps: pick a tier from RECOMMEDN_NAMES, then confirm a
            // message stating how many ad points that tier deducts.
            holder.pigeon_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ItemDialog(context, AllPigeonActivity.RECOMMEDN_NAMES, 1, new ItemDialog.OnDialogItemClickListener() {
                        @Override
                        public void onDialogItemClick(int requestCode, int i, String name) {
                            // Indexes 0, 1 and 2 map to 5, 1 and 3 points. Any other index leaves
                            // msg empty, so no confirmation appears.
                            String msg = "";
                            switch (i) {
                                case 0:
                                    msg = "您确定要推荐吗？本次操作将会从您的账户扣除5个广告点!";
                                    break;
                                case 1:
                                    msg = "您确定要推荐吗？本次操作将会从您的账户扣除1个广告点！";
                                    break;
                                case 2:
                                    msg = "您确定要推荐吗？本次操作将会从您的账户扣除3个广告点！";
                                    break;
                            }
                            if (!msg.equals("")) {
                                new AlertDialog(context, "", msg, true, 0, new AlertDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                        if (isPositive) {
                                            String act = "";
                                            // The same index chooses the action name sent to the
                                            // server, in the same order as the point messages: 0
                                            // is upfgdefault, 1 is upt1 and 2 is upt3.
                                            switch (i) {
                                                case 0:
                                                    act = "upfgdefault";
                                                    break;
                                                case 1:
                                                    act = "upt1";
                                                    break;
                                                case 2:
                                                    act = "upt3";
                                                    break;
                                            }
                                            // The current user's name is sent along with the owner
                                            // id. The reply is only shown as a toast, since
                                            // nothing in the row depends on recommendation state.
                                            HttpRequest.pigeon_recommend_zt(act, oid, pigeon.id, BackStageApplication.getInstance_2().getCurrentUser().name,
                                                    1, 200, new HttpManager.OnHttpResponseListener() {
                                                        @Override
                                                        public void onHttpResponse(int i, String s, Exception e) {
                                                            JSONObject myObj = JSONObject.parseObject(s);
                                                            if (myObj == null) {
                                                                showShortToast(R.string.get_failed);
                                                            } else {
                                                                errorInfo = Json.parseObject(s, ErrorInfo.class);
                                                                showShortToast(errorInfo.reason);
                                                            }

                                                        }
                                                    });
                                        }

                                    }
                                }).show();
                            }
                        }
                    }).show();

                }
            });
        }
        // The video button is wired for every value of from.
        holder.pigeon_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replacing an existing video needs confirmation and passes request code 101.
                // Adding a first video opens the publisher at once, without a request code.
                if (!pigeon.v_url.equals("")) {
                    new AlertDialog(context, "", "当前展品已有视频，您确定修改替换？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                toActivity(PublishVideoActivity.createIntent(context, pigeon.id), 101);
                            }
                        }
                    }).show();
                } else {
                    toActivity(PublishVideoActivity.createIntent(context, pigeon.id));
                }
            }
        });
        // The thumbnail loads from spicurl, and tapping it opens the same preview as the preview
        // button.
        ImageLoaderUtil.loadImage(holder.pigeon_img, pigeon.spicurl);
        holder.pigeon_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (pigeon.v_url.equals("")) {
                    toActivity(WebViewActivity.createIntent(context, pigeon.name, pigeon.url, 1));
                } else {

                    Intent intent = new Intent(context, TCVideoPreviewActivity.class);
                    intent.putExtra("path", pigeon.v_url);
                    intent.putExtra("coverpath", pigeon.v_img);
                    context.startActivity(intent);
                }
            }
        });

        holder.pigeon_name.setText(pigeon.name);
        // INVISIBLE rather than GONE keeps the type label's space when type_name is empty.
        if (pigeon.type_name.equals("")) {
            holder.pigeon_type.setVisibility(View.INVISIBLE);
        } else {
            holder.pigeon_type.setVisibility(View.VISIBLE);
            holder.pigeon_type.setText(pigeon.type_name);
        }
        holder.pigeon_hit.setText(pigeon.hits);
        holder.pigeon_price.setText(pigeon.price_member);
        // An expanded record shows its action bar and an up arrow; a collapsed one hides the bar
        // and shows a down arrow.
        if (pigeon.isspread) {
            holder.pigeon_todo.setVisibility(View.VISIBLE);
            holder.pigeon_forwad.setImageResource(R.drawable.forward_up);
        } else {
            holder.pigeon_forwad.setImageResource(R.drawable.forward_down);
            holder.pigeon_todo.setVisibility(View.GONE);
        }

        // In selection mode the checkbox takes the place of the expand arrow.
        if (isshowbox) {
            holder.pigeon_box.setVisibility(View.VISIBLE);
            holder.pigeon_forwad.setVisibility(View.GONE);
        } else {
            holder.pigeon_box.setVisibility(View.GONE);
            holder.pigeon_forwad.setVisibility(View.VISIBLE);
        }
        // The listener is attached before setChecked below. So when setChecked changes a recycled
        // row's state, the callback writes into this row's record rather than the record the view
        // showed before. That write stores the same value and then refreshes the list.
        holder.pigeon_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pigeon.ischecked = b;
                notifyDataSetChanged();
            }
        });

        // Check state is restored from the record on every bind.
        if (pigeon.ischecked) {
            holder.pigeon_box.setChecked(true);
        } else {
            holder.pigeon_box.setChecked(false);
        }

        holder.forward_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps that expand or collapse are ignored while selection mode is on.
                if (!isshowbox) {
                    if (!pigeon.isspread) {
                        // Only one record stays expanded, because opening one first clears
                        // isspread on all of them. For example, with row 2 open, tapping row 5
                        // closes 2 and opens 5; tapping an open row just closes it.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isspread = false;
                        }
                        pigeon.isspread = true;

                    } else {
                        pigeon.isspread = false;
                    }
                    notifyDataSetChanged();
                }

            }
        });
        // Edit opens the publisher for this record with request code 101.
        holder.pigeon_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                toActivity(PublishActivity.createIntent(context, pigeon.id), 101);
            }
        });
        holder.pigeon_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refresh is refused on the device for hidden records (flag -1). The else without
                // braces covers only the request call.
                if (pigeon.flag == -1) {
                    showShortToast("展品目前为隐藏状态，请取消隐藏后刷新！");
                } else
                    HttpRequest.ztpigeon_action("ifuptime", oid, pigeon.id,
                            200, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpResponse(int i, String s, Exception e) {
                                    // A reply with no JSON object gives the generic failure toast;
                                    // otherwise the server's reason is shown.
                                    JSONObject myObj = JSONObject.parseObject(s);
                                    if (myObj == null) {
                                        showShortToast(R.string.get_failed);
                                    } else {
                                        errorInfo = Json.parseObject(s, ErrorInfo.class);
                                        showShortToast(errorInfo.reason);
                                    }

                                }
                            });
            }
        });
        // The bound row goes through the base class's getView, whose result is returned.
        return super.getView(position, convertView, parent);
    }

    /**
     * Caches the child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        private TextView pigeon_name;
        private TextView pigeon_type;
        private TextView pigeon_hit;
        private TextView pigeon_price;
        private ImageView pigeon_img;
        private ImageView pigeon_forwad;
        private CheckBox pigeon_box;
        private LinearLayout forward_layout;

        private LinearLayout pigeon_todo;
        private TextView pigeon_refresh;
        private TextView pigeon_edit;
        private TextView pigeon_recommend;
        private TextView pigeon_show;
        private TextView pigeon_yulan;
        private TextView pigeon_image;
        private TextView pigeon_video;
        private ImageView icon_word_play;
    }

    /**
     * Reports whether selection mode is on.
     */
    public boolean isIsshowbox() {
        return isshowbox;
    }

    /**
     * Only stores the flag. Rows switch between checkbox and arrow when they are next bound, for
     * example after notifyDataSetChanged.
     */
    public void setIsshowbox(boolean isshowbox) {
        this.isshowbox = isshowbox;
    }
}
