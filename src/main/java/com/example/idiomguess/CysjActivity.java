/*
 * Runs a picture-based idiom guessing quiz over an in-memory list of twenty idioms, where the
 * player types one character into each of four fields to name the pictured idiom. The index pos
 * selects the current idiom: the previous and next buttons move it, and updateUI loads that idiom
 * into mIdiom and redraws the picture, description and fields. Confirming compares the typed text
 * with mIdiom's title and records the outcome in map. When the last idiom is settled, correct
 * answers are counted and five points each are added to the stored score for Constants.username
 * through DBHelper. A side drawer launches the other screens or closes this one.
 */
package com.example.idiomguess;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.billingmodule.PurchaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CysjActivity extends AppCompatActivity {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_prev)
    ImageButton mBtnPrev;
    @BindView(R.id.iv_idiom)
    ImageView mIvIdiom;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.field_1)
    EditText mField1;
    @BindView(R.id.field_2)
    EditText mField2;
    @BindView(R.id.field_3)
    EditText mField3;
    @BindView(R.id.field_4)
    EditText mField4;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.layout_field)
    LinearLayout mLayoutField;

    /**
     * Index into mIdioms of the idiom on screen. It starts at 0, and the prev and next handlers
     * keep it within 0 to size minus 1, so mIdioms.get(pos) in updateUI stays in range.
     */
    private int pos;
    private DBHelper mDBHelper;
    /**
     * Idiom currently shown, assigned only by updateUI and read by the confirm handler, so it
     * always matches pos after a redraw.
     */
    private Idiom mIdiom;
    private List<Idiom> mIdioms = new ArrayList<>();//成语集合
    /**
     * A missing key means the idiom has not been tried yet. A value of 1 or more counts wrong
     * tries. A later correct answer overwrites any count with 0, so an idiom can still count as
     * correct after earlier mistakes.
     */
    private Map<Idiom, Integer> map = new HashMap<>();//回答次数，0表示答对
    /** Set once the summary has added this round's points, so confirming again adds nothing. */
    private boolean mScored;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cysj);
        ButterKnife.bind(this);
        // init must run before updateUI, because updateUI reads mIdioms.get(pos) and would fail on
        // the still-empty list. mDBHelper is first used only when a round is scored, so creating
        // it afterwards is enough.
        init();
        updateUI();
        mDBHelper = new DBHelper(this);
    }
    /**
     * Builds the quiz list, and its order is the order pos walks through. Each idiom has a title,
     * which updateUI splits into four characters; a description of meaning and source; pic1, the
     * puzzle image; and pic2, shown once the idiom is answered or revealed.
     */
    private void init() {
        //成语1
        Idiom idiom = new Idiom();
        idiom.setTitle("揠苗助长");
        idiom.setDesc("【释义】揠：拔起。把苗拔起，帮助其生长，比喻不管事物的发展规律，强求速成，反而把事情弄糟。也作“拔苗助长”\n" +
                "【出处】宋代吕本中《紫微杂说》\n");
        idiom.setPic1(R.mipmap.cy_ymzz1);
        idiom.setPic2(R.mipmap.cy_ymzz2);
        mIdioms.add(idiom);
        //成语2
        Idiom idiom1 = new Idiom();
        idiom1.setTitle("披星戴月");
        idiom1.setDesc("【释义】身披星星，头顶月亮。形容连夜奔波或早出晚归，十分辛苦。\n" +
                "【出处】元·郑廷玉《冤家债主》第一的：“这大的孩儿披星戴月，早起晚眠。”\n");
        idiom1.setPic1(R.mipmap.cy_pxdy1);
        idiom1.setPic2(R.mipmap.cy_pxdy2);
        mIdioms.add(idiom1);
        //成语3
        Idiom idiom2 = new Idiom();
        idiom2.setTitle("僧多粥少");
        idiom2.setDesc("【释义】和尚很多,吃的粥很少.比喻人多东西少,不够分配\n" +
                "【出处】清·西周生《醒世姻缘传》第六十二回：“师爷的席面是看得见的东西，再要来一个撞席的，便就僧多粥薄，相公就不够吃了。”\n");
        idiom2.setPic1(R.mipmap.cy_sdzs1);
        idiom2.setPic2(R.mipmap.cy_sdzs2);
        mIdioms.add(idiom2);
        //成语4
        Idiom idiom3 = new Idiom();
        idiom3.setTitle("正中下怀");
        idiom3.setDesc("【释义】正合自己的心意。正中下怀与“如愿以偿”有别：正中下怀侧重于形容符合心意；“如愿以偿”侧重实现愿望。\n" +
                "【出处】： 《后汉书·刘玄传》：“帝方对我饮，正用此时持事来乎！”\n");
        idiom3.setPic1(R.mipmap.cy_zzxh1);
        idiom3.setPic2(R.mipmap.cy_zzxh2);
        mIdioms.add(idiom3);
        //成语5
        Idiom idiom4 = new Idiom();
        idiom4.setTitle("马失前蹄");
        idiom4.setDesc("【释义】马失前蹄是一个贬义的成语，比喻偶然发生差错而受挫。\n" +
                "【出处】清·唐芸洲《七剑十三侠》第103回：“不料战马气力已乏，忽然马失前蹄，将任大海从马上翻跌下来。”\n");
        idiom4.setPic1(R.mipmap.cy_mqst1);
        idiom4.setPic2(R.mipmap.cy_mqst2);
        mIdioms.add(idiom4);
        //成语6
        Idiom idiom5 = new Idiom();
        idiom5.setTitle("异曲同工");
        idiom5.setDesc("【释义】异曲同工，亦作“同工异曲”。谓曲调不同，却同样美妙。喻不同时代、不同人的文章、言论一样精彩，或不同的事情产生同样的效果。\n" +
                "【出处】明· 胡应麟 《诗薮·古体下》：“ 汉 唐 短歌，名为绝唱，所谓异曲同工。” 清· 陈梦雷 《拟》诗序：“移宫变羽，《广陵》复睹遗音；异曲同工，《白雪》不为孤响。”\n");
        idiom5.setPic1(R.mipmap.cy_yqtg1);
        idiom5.setPic2(R.mipmap.cy_yqtg2);
        mIdioms.add(idiom5);
        //成语7
        Idiom idiom6 = new Idiom();
        idiom6.setTitle("口是心非");
        idiom6.setDesc("【释义】嘴里说得很好，心里想的却是另一套。指心口不一致。\n" +
                "【出处】汉·桓谭《新论·辨惑》：“如非其人，口是而心非者，虽寸断支解，而道犹不出也。”《抱朴子·微旨》：“口是心非，背向异辞。”\n");
        idiom6.setPic1(R.mipmap.cy_ksxf1);
        idiom6.setPic2(R.mipmap.cy_ksxf2);
        mIdioms.add(idiom6);
        //成语8
        Idiom idiom7 = new Idiom();
        idiom7.setTitle("人仰马翻");
        idiom7.setDesc("【释义】人马被打得仰翻在地。形容被打得惨败。也比喻乱得一塌糊涂，不可收拾。\n" +
                "【出处】清·曹雪芹《红楼梦》第一百十五回（高鹗续）：“贾琏家下无人，请了王仁来在外帮着料理。那巧姐儿是日夜哭母，也是病了。所以荣府中又闹得马仰人翻。”\n");
        idiom7.setPic1(R.mipmap.cy_rymf1);
        idiom7.setPic2(R.mipmap.cy_rymf2);
        mIdioms.add(idiom7);
        //成语9
        Idiom idiom8 = new Idiom();
        idiom8.setTitle("多此一举");
        idiom8.setDesc("【释义】举：行动。指多余的，没有必要的举动。\n" +
                "【出处】清·侯方域《南省策》：“而况于避影匿形，惟恐多此举，以身累者乎？”清·李绿园《歧路灯》第四回：“寅兄盛情，多此一举。”\n");
        idiom8.setPic1(R.mipmap.cy_dcyj1);
        idiom8.setPic2(R.mipmap.cy_dcyj2);
        mIdioms.add(idiom8);
        //成语10
        Idiom idiom9 = new Idiom();
        idiom9.setTitle("梁上君子");
        idiom9.setDesc("【释义】梁：房梁。躲在梁上的君子。窃贼的代称。指脱离实际、脱离群众的人。\n" +
                "【出处】宋·苏轼《东坡志林·梁上君子》，近日颇多贼，两夜皆来入吾室。吾近护魏王葬，得数千缗，略已散去，此梁上君子当是不知耳。\n");
        idiom9.setPic1(R.mipmap.cy_lsjz1);
        idiom9.setPic2(R.mipmap.cy_lsjz2);
        mIdioms.add(idiom9);
        //成语11
        Idiom idiom10 = new Idiom();
        idiom10.setTitle("德高望重");
        idiom10.setDesc("【释义】德，品德；望，声望。指品德高尚，声望很高。 多称颂年高而有名望的人。\n" +
                "【出处】《晋书·简文三子传》：“元显因讽礼官下仪，称已德隆望重，既录百揆，内外群僚皆应尽敬。”\n");
        idiom10.setPic1(R.mipmap.cy_dgwz1);
        idiom10.setPic2(R.mipmap.cy_dgwz2);
        mIdioms.add(idiom10);
        //成语12
        Idiom idiom11 = new Idiom();
        idiom11.setTitle("扬眉吐气");
        idiom11.setDesc("【释义】扬眉：扬起眉头；吐气：吐出怨气。形容摆脱了长期受压状态后高兴痛快的样子。\n" +
                "【出处】唐·李白《与韩荆州书》：“何惜阶前盈尺之地，不使白扬眉吐气，激昂青云耶？”\n");
        idiom11.setPic1(R.mipmap.cy_ymtq1);
        idiom11.setPic2(R.mipmap.cy_ymtq2);
        mIdioms.add(idiom11);
        //成语13
        Idiom idiom12 = new Idiom();
        idiom12.setTitle("大材小用");
        idiom12.setDesc("【释义】把大的材料当成小的材料用。比喻使用不当，浪费人才。\n" +
                "【出处】晋·石崇《许巢论》：“盖闻圣人在位，则群材必举，官才任能，轻重允宜，大任已备，则不抑大材使居小位；小材已极其分，则不以积久而合处过材之位。”\n");
        idiom12.setPic1(R.mipmap.cy_dcxy1);
        idiom12.setPic2(R.mipmap.cy_dcxy2);
        mIdioms.add(idiom12);
        //成语14
        Idiom idiom13 = new Idiom();
        idiom13.setTitle("乌合之众");
        idiom13.setDesc("【释义】像暂时聚合的一群乌鸦。比喻临时杂凑的、毫无组织纪律的一群人。\n" +
                "【出处】管仲《管子》：“乌合之众，初虽有欢，后必相吐，虽善不亲也。” 《后汉书·耿弇传》：“归发突骑以辚乌合之众，如摧枯折腐耳。”\n");
        idiom13.setPic1(R.mipmap.cy_whzz1);
        idiom13.setPic2(R.mipmap.cy_whzz2);
        mIdioms.add(idiom13);
        //成语15
        Idiom idiom14 = new Idiom();
        idiom14.setTitle("两面三刀");
        idiom14.setDesc("【释义】比喻居心不良，当面一套，背后一套。\n" +
                "【出处】岂知他有两面三刀，向夫主厮搬调。　元·李行道《灰阑记》第二折\n");
        idiom14.setPic1(R.mipmap.cy_lmsd1);
        idiom14.setPic2(R.mipmap.cy_lmsd2);
        mIdioms.add(idiom14);
        //成语16
        Idiom idiom15 = new Idiom();
        idiom15.setTitle("滴水穿石");
        idiom15.setDesc("【释义】滴水可把石头打穿。比喻虽然力量小，但只要目标专一，持之以恒，就一定能把艰难的事情办成。也作“水滴石穿”。\n" +
                "【出处】宋·罗大经《鹤林玉露·一钱斩吏》：“乖崖援笔判曰：‘一日一钱；千日千钱；绳锯木断；水滴石穿。’”\n");
        idiom15.setPic1(R.mipmap.cy_dscs1);
        idiom15.setPic2(R.mipmap.cy_dscs2);
        mIdioms.add(idiom15);
        //成语17
        Idiom idiom16 = new Idiom();
        idiom16.setTitle("身怀六甲");
        idiom16.setDesc("【释义】六甲，传说为天帝造物之日。后因以“身怀六甲”谓妇女怀孕。\n" +
                "【出处】《东周列国志》第二回 ：“褒姒曰：‘太子为母报怨，其意不杀妾不止。妾一身死不足惜，但自蒙爱幸，身怀六甲，已两月矣。妾之一命，即二命也。求王放妾出宫，保全母子二命。’”\n");
        idiom16.setPic1(R.mipmap.cy_shlj1);
        idiom16.setPic2(R.mipmap.cy_shlj2);
        mIdioms.add(idiom16);
        //成语18
        Idiom idiom17 = new Idiom();
        idiom17.setTitle("虎头蛇尾");
        idiom17.setDesc("【释义】头大如虎，尾细如蛇。比喻开始时声势很大，到后来劲头很小，有始无终，做事不始终如一。\n" +
                "【出处】元·康进之《李逵负荆》第二折：“则为你两头白面搬兴废，转背言词说是非，这厮敢狗行狼心，虎头蛇尾。”\n");
        idiom17.setPic1(R.mipmap.cy_htsw1);
        idiom17.setPic2(R.mipmap.cy_htsw2);
        mIdioms.add(idiom17);
        //成语19
        Idiom idiom18 = new Idiom();
        idiom18.setTitle("身首异处");
        idiom18.setDesc("【释义】首：头；异：不在同一处；处：地方。指被杀头。\n" +
                "【出处】唐·陈子昂《申宗人冤狱书》：“假使获罪于天，身首异处，盖如一蝼蚁尔，亦何足可称？”\n");
        idiom18.setPic1(R.mipmap.cy_ssyc1);
        idiom18.setPic2(R.mipmap.cy_ssyc2);
        mIdioms.add(idiom18);
        //成语20
        Idiom idiom19 = new Idiom();
        idiom19.setTitle("金屋藏娇");
        idiom19.setDesc("【释义】成语讲述汉武帝四岁时为胶东王，说如果能娶到表姐陈阿娇做妻子，会造一个金屋子给她住。后指纳妾。近义词为金屋贮娇。\n" +
                "【出处】“金屋藏娇”典故正史无载，来源于志怪小说《汉武故事》\n");
        idiom19.setPic1(R.mipmap.cy_jwcj1);
        idiom19.setPic2(R.mipmap.cy_jwcj2);
        mIdioms.add(idiom19);
    }
    /**
     * One handler for every bound button. Drawer entries close the drawer before acting, so it is
     * not left open over the next screen.
     */
    @OnClick({R.id.btn_zbsy, R.id.btn_prev, R.id.btn_next, R.id.btn_cysj, R.id.btn_cjph, R.id.btn_about, R.id.btn_confirm
            , R.id.btn_exit, R.id.btn_menu,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zbsy:
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(CysjActivity.this, ZbsyActivity.class));
                break;
            case R.id.btn_menu:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.btn_prev:
                // At the first idiom pos stays 0, but updateUI still runs. That redraw clears
                // anything typed unless the idiom was already answered correctly.
                if (pos > 0) {
                    pos--;
                }
                updateUI();
                break;
            case R.id.btn_next:
                // Stops at the last index. A click at the end only redraws the same idiom, as with
                // prev at the start.
                if (pos < mIdioms.size() - 1) {
                    pos++;
                }
                updateUI();
                break;
            case R.id.btn_cysj:
                mDrawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.btn_cjph:
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(CysjActivity.this, RankActivity.class));
                break;
            case R.id.btn_about:
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(CysjActivity.this, AboutActivity.class));
                break;
            case R.id.btn_back:
                // Opens the purchase screen without touching the drawer, unlike the drawer
                // entries.
                startActivity(new Intent(CysjActivity.this, PurchaseActivity.class));
                break;
            case R.id.btn_exit:
                mDrawerLayout.closeDrawer(Gravity.START);
                // Closes the drawer and ends this activity, returning to whatever screen started
                // it.
                finish();
                break;
            case R.id.btn_confirm://确定,验证答案
                // Each field is trimmed and the four are joined. For example, fields holding 揠, 苗,
                // 助 and 长 give 揠苗助长, which matches the first title. An extra character in any
                // field makes the match fail.
                String word1 = mField1.getText().toString().trim();
                String word2 = mField2.getText().toString().trim();
                String word3 = mField3.getText().toString().trim();
                String word4 = mField4.getText().toString().trim();
                String word = word1+word2+word3+word4;
                boolean showError = false;
                if (word.equals(mIdiom.getTitle())) {
                    // A correct answer reveals pic2 and the description and records 0 for this
                    // idiom. On the last idiom the congratulation dialog is skipped, leaving the
                    // end-of-round summary below to report.
                    mIvIdiom.setImageResource(mIdiom.getPic2());
                    mTvDesc.setText(mIdiom.getDesc());
                    map.put(mIdiom, 0);//答对
                    if (pos != mIdioms.size() - 1) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("恭喜，回答正确！")
                                .setPositiveButton("确定", null).create();
                        // Tapping outside the dialog does not dismiss it, so the player has to
                        // press its button or use back.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else {
                    // First wrong try records 1 and shows the error dialog.
                    if(map.get(mIdiom)==null){ //第一次
                        map.put(mIdiom, 1);//答错
                        showError = true;
                    }else{
                        // error holds the count after this try. For example, a stored 1 becomes 2,
                        // which is below 3, so the error shows. A stored 2 becomes 3, which
                        // reveals pic2 and the description instead of the error, and later wrong
                        // tries keep counting upward.
                        int error = map.get(mIdiom);
                        map.put(mIdiom, ++error);
                        if(error<3){
                            showError = true;
                        }else{
                            showError = false;
                            mIvIdiom.setImageResource(mIdiom.getPic2());
                            mTvDesc.setText(mIdiom.getDesc());
                        }
                    }
                    // On any idiom but the last, the error dialog appears even when this try
                    // revealed the answer. On the last idiom it appears only while showError is
                    // set, so the reveal there is followed only by the summary.
                    if (showError||pos != mIdioms.size() - 1) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("对不起，回答错误！")
                                .setPositiveButton("重试", null).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                // Runs the first time the last idiom is settled, either answered (0) or revealed
                // (3 or more). Earlier idioms may still be unanswered at this point.
                if (!mScored&&pos == mIdioms.size() - 1&&map.get(mIdiom)!=null
                        &&(map.get(mIdiom)>=3||map.get(mIdiom)==0)) {//完成所有题目，更新排名
                    mScored = true;
                    // Counts only entries holding 0, that is, idioms answered correctly in this
                    // activity instance. Idioms never tried have no entry and add nothing.
                    Iterator<Map.Entry<Idiom, Integer>> entries = map.entrySet().iterator();
                    int correct = 0;//回答正确的
                    while (entries.hasNext()) {
                        Map.Entry<Idiom, Integer> entry = entries.next();
                        if (entry.getValue() != null && entry.getValue() == 0) {
                            correct++;
                        }
                    }
                    // Looks up the saved score by Constants.username. A null result means no row
                    // exists yet, so a new one is inserted with this round's points; otherwise the
                    // points are added to the stored total. For example, 14 correct answers add 70
                    // points.
                    Score score = mDBHelper.getScore(Constants.username);
                    if(score==null){
                        score = new Score();
                        score.setName(Constants.username);
                        score.setScore(correct*5);
                        mDBHelper.insertDetail(score);
                    }else{
                        score.setScore(score.getScore()+correct*5);
                        mDBHelper.updateDetail(score);
                    }
                    // The rate is taken over all idioms in the list, not just those attempted. For
                    // example, 16 of 20 gives 0.8 and the top message, 10 of 20 gives 0.5 and the
                    // middle one, and 9 of 20 gives 0.45 and the last one.
                    float rate = correct*1.0f/mIdioms.size();
                    String tips;
                    if(rate>=0.8f){
                        tips = "太棒了！您回答正确"+correct+"题";
                    }else if(rate>=0.5f){
                        tips = "还不错！您回答正确"+correct+"题";
                    }else{
                        tips = "仍需努力哦！您回答正确"+correct+"题";
                    }
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("答题结束")
                            .setMessage(tips)
                            .setPositiveButton("确定", null).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
        }
    }
    /**
     * Only an idiom recorded as 0 shows its answer: pic2, the description, and one title character
     * per field through substring. This needs titles of at least four characters, which every
     * title in init has. Untried idioms, wrongly answered ones and those revealed after three
     * misses all show pic1 with the description and fields cleared.
     */
    private void updateUI(){
        mIdiom = mIdioms.get(pos);
        if (map.get(mIdiom)!=null&&map.get(mIdiom) == 0) {
            mIvIdiom.setImageResource(mIdiom.getPic2());
            mTvDesc.setText(mIdiom.getDesc());
            mField1.setText(mIdiom.getTitle().substring(0,1));
            mField2.setText(mIdiom.getTitle().substring(1,2));
            mField3.setText(mIdiom.getTitle().substring(2,3));
            mField4.setText(mIdiom.getTitle().substring(3,4));
        } else {
            mIvIdiom.setImageResource(mIdiom.getPic1());
            mTvDesc.setText("");
            mField1.setText("");
            mField2.setText("");
            mField3.setText("");
            mField4.setText("");
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the activity when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {//判断导航菜单是否开启
            mDrawerLayout.closeDrawer(Gravity.START);//关闭导航菜单
        } else {
            finish();//关闭页面
        }
    }
}
