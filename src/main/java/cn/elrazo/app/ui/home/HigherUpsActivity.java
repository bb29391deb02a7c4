/*
 * Shows a fixed roster of twenty people as a vertical, clickable list. initView wires the
 * toolbar's back button, gives the RecyclerView a vertical LinearLayoutManager, fills mList with
 * hard-coded HigherUpsBean entries, then builds the adapter over that same list. Each row binds
 * name, title and company text, loads a circular avatar picked by exact name match, and turns the
 * tag string into chips in a TagFlowLayout. Tapping a row starts HigherUpsInfoActivity with the
 * tapped bean attached as an extra.
 */
package cn.elrazo.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrazo.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meltavel.sc.baselibrary.bean.HigherUpsBean;
import com.meltavel.sc.baselibrary.utils.glide.GlideCircleTransform;
import com.meltavel.sc.componentservice.base.MvpBaseActivity;
import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.sc.componentservice.view.recyclerview.BaseRecyclerAdapter;
import com.meltavel.sc.componentservice.view.recyclerview.RecyclerViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class HigherUpsActivity extends MvpBaseActivity {

    private RecyclerView higher_up_recyclerView;
    /**
     * Null until initAdapter first runs; that null check is what decides between building the
     * adapter and only refreshing it.
     */
    private BaseRecyclerAdapter mAdapter;
    /**
     * Only initListData adds to this list, and the click handler reads it by adapter position, so
     * its order is the on-screen order.
     */
    private ArrayList<HigherUpsBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_higher_ups;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        FraToolBar fraToolBar = findViewById(R.id.toolbar);
        fraToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed so the toolbar arrow behaves exactly like the system
                // back key.
                HigherUpsActivity.this.onBackPressed();
            }
        });

        higher_up_recyclerView = (RecyclerView) findViewById(R.id.higher_up_recyclerView);
        // Vertical and not reversed, so the first bean added in initListData is the top row.
        higher_up_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Data is loaded before initAdapter so the adapter is built over an already filled list
        // and the first layout pass shows all twenty rows without a later refresh.
        initListData();
        initAdapter();
    }

    private void initAdapter() {
        if (mAdapter == null) {
            // Each bind sets every view in the row (text, avatar, tag area), because RecyclerView
            // reuses row views and anything left unset would still show the previous item's state.
            mAdapter = new BaseRecyclerAdapter<HigherUpsBean>(this, mList) {

                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_higher_ups;
                }

                @Override
                public void bindData(RecyclerViewHolder holder, int position, HigherUpsBean item) {
                    holder.getTextView(R.id.tv_name).setText(item.getName());
                    holder.getTextView(R.id.tv_title).setText(item.getTitle());
                    holder.getTextView(R.id.tv_tag).setText(item.getCompany());
                    TagFlowLayout id_flowlayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
                    ImageView iv_image = holder.getImageView(R.id.iv_avatar);
                    // Pick the bundled avatar by the member's name, falling back to a default image
                    if (item.getName().equals("钱二")){
                        // Matching uses String.equals, so the spacing inside a name must be
                        // identical to the literal here; a name with a different number of spaces
                        // drops to the default image. getName() must be non-null or this chain
                        // throws before any image loads.
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_luzhong_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("孙三立")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_huanghaijun_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("赵一鸣")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_dengkangming_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("周四")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_liying_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("卫六")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_yangpeng_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("沈八")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_wangxiaogang_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("郑五")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_haoshuai_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("蒋七")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_chendongdong_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("吕戊")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_wusongming_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("孔  庚")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_yanglei_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("严壬")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_zhangrongming_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("曹辛")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_yinqiuping_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else if (item.getName().equals("朱十")){
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.higher_caixiaodong_iv)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }else{
                        // Fallback for every name not listed above, including entries added to
                        // initListData without a matching drawable; they still get a circular
                        // avatar, just the default one.
                        Glide.with(HigherUpsActivity.this)
                                .load(R.drawable.iv_default_daka)
                                .centerCrop()
                                .transform(new GlideCircleTransform(HigherUpsActivity.this))
                                .into(iv_image);
                    }

                    // TextUtils.isEmpty treats null and "" alike, so a bean with no tag text takes
                    // the else branch and shows no chips.
                    if (!TextUtils.isEmpty(item.getTag())) {
                        id_flowlayout.setVisibility(View.VISIBLE);
                        // The split is on the full-width comma, not the ASCII one: three words
                        // joined by full-width commas give an array of three chips, while the same
                        // words joined by ASCII commas stay as a single chip. Trailing empty
                        // pieces are dropped by String.split.
                        String[] mVals = item.getTag().split("，");
                        // A new TagAdapter is set on every bind, which replaces whatever chips the
                        // recycled row held for its previous item.
                        id_flowlayout.setAdapter(new TagAdapter<String>(mVals) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                // attachToRoot is false because the flow layout adds the returned
                                // view itself; the parent is passed only so the chip layout's
                                // params are resolved.
                                TextView tv = (TextView) mInflater.inflate(R.layout.book_item_tag, id_flowlayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                    } else {
                        // INVISIBLE keeps the flow layout's space in the row, so rows with and
                        // without tags share the same layout; setting it here is needed because a
                        // recycled row may have been made VISIBLE earlier.
                        id_flowlayout.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Attached only when the adapter is first created; a later call to initAdapter reuses
            // it instead of attaching a new one.
            higher_up_recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {

                    Intent intent = new Intent(HigherUpsActivity.this, HigherUpsInfoActivity.class);
                    // pos indexes mList directly, so the list must not be reordered or replaced
                    // without also updating the adapter, or the wrong member opens. HigherUpsBean
                    // goes as a Serializable extra.
                    intent.putExtra("HigherBean", mList.get(pos));
                    startActivity(intent);
                }
            });
        } else {
            // Reached only if initAdapter runs again after the adapter exists; it re-binds rows
            // from the current mList contents without rebuilding the adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initListData() {
        HigherUpsBean bean1 = new HigherUpsBean("赵一鸣", "创始合伙人", "互联网，金融", "原阿里巴巴影业集团首席运营官、执行董事。上海复旦大学法学士、美国新泽西RutgersUniversity EMBA赵一鸣先生曾历任多家跨国企业的中国人力资源总监，包括微软、甲骨文、达能及强生下属公司杨森制药。2004年7月加盟阿里巴巴集团，历任集团首席人力官、集团资深副总裁、执行董事、合伙人，曾全面负责集团人力资源、阿里巴巴直销团队，集团战略业务发展部、阿里学院等工作。\n2014年7月参与创办样例资本。", "样例创新有限公司");
        HigherUpsBean bean2 = new HigherUpsBean("钱二", "创始合伙人 董事总经理", "传统行业互联网转型，消费升级，医疗大健康", "原阿里巴巴集团副总裁。长江商学院EMBA、清华五道口金融学院EMBA ，武汉城市合伙人、武汉市招才大使。钱二先生是中国大陆资深IT界人士，拥有20年以上IT领域管理和营销相关经验。历任AMD中国大陆及香港地区销售总经理；ORACLE中国公司行业销售总经理；8848 电子商务网站COO；微软中国区副总经理；DEC公司销售总监。中国万网总裁，在加盟中国万网之前是狼烟科技主要创始人，担任首席执行官职务。加盟阿里巴巴之后，一直担任阿里巴巴集团副总裁。2014年7月离开阿里巴巴，创办样例资本", "样例创新有限公司");
        HigherUpsBean bean3 = new HigherUpsBean("孙三立", "创始合伙人 董事总经理", "新零售，消费升级 ，医疗大健康", "原阿里巴巴集团资深总监。中欧国际工商学院EMBA、清华五道口金融学院EMBA\n孙三立先生在2000年加入8848，进入互联网领域。之后联合创办两家互联网公司，并将这两家公司成功出售给纳斯达克上市公司。与钱二先生一起创办狼烟科技，担任COO。狼烟科技与中国万网合并后，担任资深副总裁，负责市场、销售及创新业务体系。在阿里巴巴集团分别担任阿里云计算商业拓展部总经理、阿里巴巴集团无线事业部市场合作总经理。2014年7月离开阿里巴巴集团，创办样例资本", "样例创新有限公司");
        HigherUpsBean bean4 = new HigherUpsBean("周四", "合伙人", "新零售，消费升级，互联网", "原阿里巴巴集团战略投资部高级经理。中国科技大学毕业。周四先生在TMT领域投资经验超过10年，曾主导或参与陌陌科技，UC浏览器，乐逗游戏，联想亚信，上海庆科等多宗行业内有影响力的投资或并购案。2002-2010年任职于联想集团，曾先后任职联想集团战略投资及乐基金投资经理，先后负责集团投资管理，并购项目，孵化投资及互联网项目投资；2011-2014年任职于阿里资本及战略投资部，负责集团的财务及战略投资，后加入策源创投，负责互联网早期投资。2015年加盟样例资本，主导投资了消费升级，新媒体，B2B领域的多个优质项目。2016年开始人才梯队建设，积极招募和培养投资经理团队", "样例创新有限公司");
        HigherUpsBean bean5 = new HigherUpsBean("郑五", "副总裁", "大数据，人工智能，云计算", "北京大学电子学学士，中国科学院工学硕士。\n郑五先生具有15年的跨国企业工作经验，曾经服务于微软，甲骨文，EMC，戴尔等大型跨国公司，担任咨询顾问，架构师及合作伙伴生态渠道建设等工作。具有丰富的行业企业IT及业务系统经验。\n2017年5月加入样例资本", "样例创新有限公司");
        HigherUpsBean bean6 = new HigherUpsBean("卫六", "投资总监", "TMT，消费升级，技术创新", "毕业于湖北经济学院。\n拥有10年早期股权投资经验，曾参与并主导了虹识科技，聚保物流保险、仝干生物，图样单词等项目的投资。\n2017年加入样例资本，专注于TMT、消费升级和高新技术方向的投资。擅于帮助初创企业梳理商业发展思路，明确战略发展方向。\n", "样例创新有限公司");
        HigherUpsBean bean7 = new HigherUpsBean("蒋七", "投资经理", "大健康", "北京师范大学电子信息工程学士，北京邮电大学通信工程硕士。\n历任通用电气医疗集团项目主管、星河互联集团投资经理。具有丰富的医疗行业研究及医疗软件开发经验，主要关注包括前沿诊疗技术、器械设备、大数据、人工智能等技术类及医疗服务类项目。\n2018年4月加入样例资本，专注大健康领域投资。", "样例创新有限公司");
        HigherUpsBean bean8 = new HigherUpsBean("沈八", "投资经理", "消费升级", "原安永（EY）中国高级咨询顾问，北京第二外国语学院管理学学士。\u00a0\n沈八先生拥有丰富的企业管理咨询和行业研究经验。于2016年底加入样例资本，进入早期创业投资领域，专注消费升级、企业服务、泛娱乐、高科技等行业投资，主导投资了晚安集等项目。\u00a0\n曾任安永（EY）中国高级咨询顾问、尼尔森行业分析师，为多家大型外资500强企业制定全球市场战略，并帮助多地政府开展产业发展战略咨询工作；为淡马锡、高瓴资本、雪湖资本等投资机构提供咨询服务。", "样例创新有限公司");
        // From this bean on, the third and fourth constructor arguments are empty strings, and
        // several later beans also leave the second one empty.
        HigherUpsBean bean9 = new HigherUpsBean("韩九", "董事长", "", "", "众信旅游");
        HigherUpsBean bean10 = new HigherUpsBean("朱十", "执行董事", "", "", "奥飞娱乐");
        HigherUpsBean bean11 = new HigherUpsBean("秦甲", "董事长", "", "", "朗姿股份");
        HigherUpsBean bean12 = new HigherUpsBean("尤乙", "董事长", "", "", "联众游戏");
        // Same name as bean11 but a different title: the list keeps both as separate rows, and
        // both get the same avatar since the avatar choice looks only at the name.
        HigherUpsBean bean13 = new HigherUpsBean("秦甲", "董事", "", "", "力盛赛车");
        HigherUpsBean bean14 = new HigherUpsBean("许丙", "实际控制人", "", "", "贵州燃气");
        HigherUpsBean bean15 = new HigherUpsBean("何丁", "", "", "", "原腾讯集团高级执行副总裁，原腾讯电商控股公司CEO");
        HigherUpsBean bean16 = new HigherUpsBean("吕戊", "", "", "", "阿里健康董事长，阿里巴巴十八罗汉之一，阿里巴巴集团资深副总裁");
        // No avatar branch matches this name as written, so its row uses the default image.
        HigherUpsBean bean17 = new HigherUpsBean("施 己", "", "", "", "福道诚壹创始人前阿里巴巴人力资源副总裁 ");
        // The two spaces inside this name match the avatar check literally; changing the spacing
        // here or in that check sends the row to the default image.
        HigherUpsBean bean18 = new HigherUpsBean("孔  庚", "", "", "", "北极光创投董事总经理");
        HigherUpsBean bean19 = new HigherUpsBean("曹辛", "", "", "", "世豪新瑞集团董事长");
        HigherUpsBean bean20 = new HigherUpsBean("严壬", "", "", "", "爱慕集团董事长");
        // The order of these adds, not the numbering of the variables, sets the row order and so
        // the position the click handler uses to pick the bean.
        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);
        mList.add(bean4);
        mList.add(bean5);
        mList.add(bean6);
        mList.add(bean7);
        mList.add(bean8);
        mList.add(bean9);
        mList.add(bean10);
        mList.add(bean11);
        mList.add(bean12);
        mList.add(bean13);
        mList.add(bean14);
        mList.add(bean15);
        mList.add(bean16);
        mList.add(bean17);
        mList.add(bean18);
        mList.add(bean19);
        mList.add(bean20);
    }
}
