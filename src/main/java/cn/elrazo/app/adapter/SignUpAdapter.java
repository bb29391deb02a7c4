/*
 * Renders an activity sign-up form in a RecyclerView, one row per SignUpBean. getItemViewType
 * turns each bean's numeric type into one of four row kinds, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the holder built for that kind. The single-line
 * input rows write back: each bind attaches a TextWatcher that copies the typed text into that
 * row's bean, so the beans in mDatas hold the entered answers. setmDatas swaps the list without
 * notifying the view, so callers refresh it themselves.
 */
package cn.elrazo.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.meltavel.sc.basenetworkframe.bean.app.SignUpBean;

import java.util.ArrayList;

/**
 * 展示活动报名表
 */
public class SignUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Refers to the caller's list, not a copy; the empty default is replaced in the constructor.
     */
    private ArrayList<SignUpBean> mDatas = new ArrayList<>();
    private Context context;

    /**
     * mData must not be null, because getItemCount and getItemViewType read it directly.
     */
    public SignUpAdapter(ArrayList<SignUpBean> mData, Context context) {
        this.mDatas = mData;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Only the reference changes; the RecyclerView keeps showing the old rows until the caller
     * calls one of the adapter's notify methods.
     */
    public void setmDatas(ArrayList<SignUpBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each of the four type constants maps to its own layout and holder; any other viewType
        // yields null.
        return viewType == TYPE_TEXT ? new TextViewHolder(mLayoutInflater.inflate(R.layout.config_textview_layout, parent, false)) :
                viewType == TYPE_EDIT_TEXT ? new EditTextViewHolder(mLayoutInflater.inflate(R.layout.config_edittext_layout, parent, false)) :
                        viewType == TYPE_DOWN_LIST ? new DownPicketViewHolder(mLayoutInflater.inflate(R.layout.config_down_picket_layout, parent, false)) :
                                viewType == TYPE_EDIT_CONTENT ? new MultipleEditViewHolder(mLayoutInflater.inflate(R.layout.config_edit_multiple_layout, parent, false)) : null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class and this switch both come from getItemViewType for the same position,
        // so each branch normally receives its own holder; the instanceof checks leave a
        // mismatched holder untouched.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TEXT:
                if (holder instanceof TextViewHolder) {
                    TextViewHolder textViewHolder = (TextViewHolder) holder;
                    SignUpBean mTextBean = mDatas.get(position);
                    textViewHolder.tv_tag_title.setText(mTextBean.getName());
                }
                break;

            case TYPE_EDIT_TEXT:
                if (holder instanceof EditTextViewHolder) {
                    EditTextViewHolder editViewHolder = (EditTextViewHolder) holder;
                    final SignUpBean mEntity = mDatas.get(position);
                    editViewHolder.tv_tag_title.setText(mEntity.getName());

                    // The bean's input type string picks the keyboard: "number" gives digits only,
                    // "email" gives text with the email variation, and anything else, such as
                    // "text", gives plain text. getInputType() must not return null, because
                    // equals is called on it.
                    if (mEntity.getInputType().equals("number")) {
                        editViewHolder.et_tag_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (mEntity.getInputType().equals("email")) {

                        editViewHolder.et_tag_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else {
                        editViewHolder.et_tag_content.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                    // The hint is 请输入 followed by the field name; for example, a field named 姓名
                    // shows 请输入姓名.
                    editViewHolder.et_tag_content.setHint("请输入" + mEntity.getName());
                    // The watcher of the row this holder showed before is removed, and the field
                    // shows this row's own text, so typing only ever fills this row's bean.
                    editViewHolder.et_tag_content.removeTextChangedListener(editViewHolder.textWatcher);
                    editViewHolder.et_tag_content.setText(mEntity.getContent());
                    // The new watcher is added only after setText, so loading the stored content
                    // does not run setContent. It captures mEntity, the bean of the position being
                    // bound now.
                    editViewHolder.textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Stores the whole current text on every change, so the bean always
                            // matches what the field shows.
                            mEntity.setContent(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    };
                    // The watcher is kept on the holder so the next bind of this recycled view can
                    // remove it.
                    editViewHolder.et_tag_content.addTextChangedListener(editViewHolder.textWatcher);

                }
                break;

            case TYPE_DOWN_LIST:
                if (holder instanceof DownPicketViewHolder) {
                    DownPicketViewHolder picketViewHolder = (DownPicketViewHolder) holder;
                    SignUpBean mEntity = mDatas.get(position);
                    picketViewHolder.tv_tag_title.setText(mEntity.getName());
                }
                break;

            case TYPE_EDIT_CONTENT:
                if (holder instanceof MultipleEditViewHolder) {
                    MultipleEditViewHolder multipleViewHolder = (MultipleEditViewHolder) holder;
                    SignUpBean mEntity = mDatas.get(position);
                    multipleViewHolder.tv_tag_title.setText(mEntity.getName());
                }
                break;
        }


    }


    /**
     * Maps the bean's type 0, 1, 2 or 3 to the constant with the same value. Any other type, e.g.
     * 7, keeps the TYPE_TEXT default and renders as a plain label.
     */
    @Override
    public int getItemViewType(final int position) {
        int type = TYPE_TEXT;
        SignUpBean entity = mDatas.get(position);
        if (entity.getType() == 0) {
            type = TYPE_TEXT;
        } else if (entity.getType() == 1) {
            type = TYPE_EDIT_TEXT;
        } else if (entity.getType() == 2) {
            type = TYPE_DOWN_LIST;
        } else if (entity.getType() == 3) {
            type = TYPE_EDIT_CONTENT;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //类型范围
    public static final int TYPE_TEXT = 0;//普通文本
    public static final int TYPE_EDIT_TEXT = 1;//输入文本。
    public static final int TYPE_DOWN_LIST = 2;//下拉列表框
    public static final int TYPE_EDIT_CONTENT = 3;//输入多行文本

    /**
     * 普通文本ViewHolder
     */
    private static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag_title;
        private TextView tv_tag_name;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_tag_title = (TextView) itemView.findViewById(R.id.tv_tag_title);
            tv_tag_name = (TextView) itemView.findViewById(R.id.tv_tag_name);
        }
    }

    /**
     * 输入文本ViewHolder
     */
    private static class EditTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag_title;
        private EditText et_tag_content;
        /**
         * The watcher currently attached to et_tag_content; it is null until the first bind.
         */
        private TextWatcher textWatcher;

        public EditTextViewHolder(View itemView) {
            super(itemView);
            tv_tag_title = (TextView) itemView.findViewById(R.id.tv_tag_title);
            et_tag_content = (EditText) itemView.findViewById(R.id.et_tag_content);
        }
    }

    /**
     * 下拉列表框ViewHolder
     */
    private static class DownPicketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the title, content and arrow views of a drop-down row.
         */
        TextView tv_tag_title;
        TextView tv_tag_content;
        private ImageView iv_tag_godown;

        public DownPicketViewHolder(View itemView) {
            super(itemView);
            tv_tag_title = (TextView) itemView.findViewById(R.id.tv_tag_title);
            tv_tag_content = (TextView) itemView.findViewById(R.id.tv_tag_content);
            iv_tag_godown = (ImageView) itemView.findViewById(R.id.iv_tag_godown);

        }
    }

    /**
     * 多行文本编辑框ViewHolder
     */

    private static class MultipleEditViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag_title;
        private EditText et_content;

        public MultipleEditViewHolder(View itemView) {
            super(itemView);
            tv_tag_title = (TextView) itemView.findViewById(R.id.tv_tag_title);
            et_content = (EditText) itemView.findViewById(R.id.et_content);
        }
    }


}
