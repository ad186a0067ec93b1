/*
 * Runs the app's startup screen: it shows an agreement dialog on first launch, works out a region
 * string, loads the remote configuration and then hands off to AdvertActivity. Control is a chain
 * of callbacks: onCreate leads to showAgreementDialog on first launch or straight to
 * loadClusterArea, then requestGeoArea when no area is cached, then fetchConfig, applyConfig and
 * tryStartAdvert. The fields clusterArea, configLoaded and permissionTips are shared along that
 * chain. applyConfig must set configLoaded before any launch attempt, because tryStartAdvert does
 * nothing until then. A disabled-version answer from the config stops the chain in a tip dialog
 * that exits the app.
 */
package com.almerel.weichat.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.net.http.client.HttpClient;
import com.net.http.client.callback.StringCallback;
import com.almerel.weichat.ConfigStore;
import com.almerel.weichat.MyApplication;
import com.almerel.weichat.R;
import com.almerel.weichat.UrlUtil;
import com.almerel.weichat.bean.ConfigBean;
import com.almerel.weichat.bean.ConfigbeiBean;
import com.almerel.weichat.dialog.DialogUtil;
import com.almerel.weichat.i18n.LanguageUtil;
import com.almerel.weichat.ui.account.LoginActivity;
import com.almerel.weichat.ui.account.RegisterActivity;
import com.almerel.weichat.ui.base.BaseActivity;
import com.almerel.weichat.util.HttpUtil;
import com.almerel.weichat.util.PrefUtil;
import com.almerel.weichat.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 启动Activity
 */
public class SplashActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; a result carrying this code triggers another
     * advert launch attempt.
     */
    private final static int REQUEST_ADVERT = 0;
    /**
     * Holds "country,region,city", taken either from the cached "cluster_area" preference or from
     * the geo lookup. It stays null or empty when neither source yields a value, and fetchConfig
     * then leaves the area entry out of its parameter map.
     */
    String clusterArea;

    /**
     * Container for the login and register buttons, made INVISIBLE in onCreate so it keeps its
     * layout space while showing nothing.
     */
    private LinearLayout selectLayout;
    // 登录按钮
    private Button loginButton;
    // 注册按钮
    private Button registerButton;

    // 权限相关
    private final Map<String, Integer> permissionTips = new HashMap<>();

    // 用户协议文本变量
    private String agreementText = "1．释义\n" +
            "本协议仅适用于的示例软件集团的“示例应用”APP产品或服务。\n" +
            "本服务协议是用户与“示例应用”（http://www.agreement-site.example/web/）之间的法律协议（包括但不仅限于所订立的相关权利义务规 范）。 用户指愿意接受本协议，注册成为“示例应用”用户和使用“示例应用”提供的网络服务的个人。 本协议描述“示例应用”用户提供网络服务的详细条款。因此，请于注册成为“示例应用”用户前，确实、详细地阅读本服务协议的所有内容。当用户点选“完成注册”按钮 或使用任何“示例应用”所提供的网络服务即视为同意并接受本服务协议的所有规范并愿受其约束。 用户应当明确：无论事实上是否在注册前认真阅读，只要用户点击“完成注册”按钮并按照相关注册程序成功注册，用户的行为就已表示用户无条件接受了本协议及 本公司所公布的各项管理规定，并愿意受其约束。如果发生纠纷，用户不得以未仔细阅读为由实行抗辩。 本协议之规定可能随时会更改，修改本用户协议时，“示例应用”将于相关页面公告修改的事实，而不另行对用户进行个别通知，敬请定期查询。如用户不同意本服务协 议及/或随时对其的修改，用户可以主动取消“示例应用”提供的服务，用户如果仍继续使用“示例应用”提供的服务即构成用户同意“示例应用”对本协议所做的所有更新内 容。由于用户在用户协议变更后因未熟悉公告规定而引起的损失, “示例应用”将不会承担任何责任。\n\n2.我们如何收集和使用您的个人信息情况\n\n 为了保障软件与服务的安全运行，我们会收集您的ip、mac地址、IMEI、手机唯一序列号、操作系统版本号、手机型号、手机厂商、app的版本信息。请您理解，为了用于app中网络的切换、即时通讯消息的终端发送，我们将读取频次控制在合理范围内。\n2.1  手机用户列表。当我们在app中跳转第三方软件时，需要读取软件安装列表。\n当您选择使用扫码添加好友时，我们可能会向您请求摄像头权限，摄像头权限是敏感权限，拒绝提供仅会使您无法通过扫码添加好友，不影响其他功能使用。\n2.2   定位功能。当我们跟好友聊天时，发送位置可能需要请求位置权限，拒绝提供将影响改功能使用。\n2.3   电话以及通讯录权限。当app中提供值班信息时，有可能读取您的电话以及通讯录权限，以便能正常使用拨打电话功能。\n2.4   读取文件、照片的权限。当我们与好友聊天，需要发送文件或者图片时，需请求读取文件照片的权限，关闭将无法读取本设备中的文件以及照片。\n\n3.第三方SDK集成情况\n以下SDK手机的个人信息类型由所属机构提供，如有不符，请您尽快与我公司取得联系，及时修正。\n\n\n3.1 SDK名称：极光推送\n 所属机构名称：深圳市和讯华谷信息技术有限公司\n SDK用途、功能：推送功能\n 收集的个人信息类型：设备信息、位置信息、网络信息\n\n\n3.2 SDK名称：华为推送\n 所属机构名称：华为技术有限公司\n SDK用途、功能：推送功能\n 收集的个人信息类型：应用id、应用包名、服务器公网IP地址、应用Token、HMS Core openid\n\n\n3.3 SDK名称：小米推送\n 所属机构名称：小米科技有限责任公司\n SDK用途、功能：推送功能\n 收集的个人信息类型：登录账号、设备信息、应用信息、网络相关信息、系统语言信息、消息发送信息\n\n\n3.4 SDK名称：微信\n 所属机构名称：深圳市腾讯计算机系统有限公司\n SDK用途、功能：支付功能\n 收集的个人信息类型：无\n\n\n3.5 SDK名称：腾讯bugly\n 所属机构名称：深圳市腾讯计算机系统有限公司\n SDK用途、功能：云平台、企业协助、辅助运营\n 收集的个人信息类型：手机样式、WIFI信息、sd卡容量、Android id、手机制造商、第三方开发者自定义日志、Logcat日志以及APP崩溃堆栈信息、联网信息、系统名称、系统版本、cookie\n\n\n3.6 SDK名称：百度定位地图\n 所属机构名称：北京百度在线网络技术有限公司\n SDK用途、功能：地图定位使用\n 收集的个人信息类型：\n 访问WIFI状态：获取连接WIFI信息，返回百度服务端作为辅助定位依据，再返回给开发者更精准的位置信息、网络定位 获取位置：以便给开发者返回不需要最终用户手动输入自身地理坐标就可获得的最终用户的位置信息。\n\n4．权利声明\n“示例应用”所提供的服务与服务有关的全部信息、资料、文字、软件、程序、声音、图片、视频、图表（包括相关的软件）的著作权、商标、 商业秘密、其他知识产权、所有权或其他权利，均为“示例应用”美术作品形象权利人所有，受中华人民共和国相关法律及中华人民共和国加入的国际协定和国际条 约保护，除非事先获得“示例应用”或其权利人的合法授权，任何人不得对任何该信息、资料、文字、软件、程序、声音、图片、视频、图表进行修改、拷贝、散布、传 送、展示、执行、复制、发行、授权、制作衍生著作、移转或销售。任何自然人，如未遵守上述声明，并损害了“示例应用”的权益，“示例应用”有权利以侵权的名义进行 法律维权。“示例应用”有权使用“示例应用”用户使用制作器自行制作或上传的“示例应用”作品并进行商业用途，但应在使用时标明上传者的用户名，并施行一定的补助行 为。\n\n5．帐号和密码\n用户申请注册成功后，“示例应用”将分配给用户“示例应用”的帐号。用户了解帐号一旦设定，就不可再为变更；而密码则可以在登录“示例应用”的 网页后进行变更。 为维护自身权益，用户不应将帐号及密码泄漏或提供第三人知悉或出借或转让与他人使用，如因用户自身过错或过失而导致帐号或密码泄漏而给用户自身造成损失， 用户应自行承担责任。“示例应用”员工不会以任何方式询问用户的密码，所以用户不得对任何人泄漏用户的密 码，不要多人共享同一个帐号，不安装非法或来路不明的程序。如果用户遗失了密码，“示例应用”不承担任何后果。\n\n6．用户的权利\n用户可以根据本协议以及“示例应用”不时更新和公布的其他规则使用“示例应用”提供的服务。 在本发表作品的用户拥有在“示例应用”及其衍生物、出版物上的署名权，即在该上的注册名称。 用户有权在使用“示例应用”提供的服务的期间，监督“示例应用”及“示例应用”的工作人员是否按照“示例应用”所公布的标准向用户提供服务，也可以随时向“示例应用”提出与“示例应用”的服务有关意见和建议。 如果用户不同意本协议或对“示例应用”后来更新的协议有异议，或对“示例应用”所提供服务不满意，用户可以选择停止使用“示例应用”的服务。如果用户选择停止使用“示例应用”的服务，则“示例应用”即不再对用户承担任何义务和责任。\n\n7．用户的义务\n用户需自行配备注册和使用网络所需的各项计算机及网络设备，并自行负担上网所需的各项费用。 “示例应用”向用户提供的网络服务本身属于商业行为，用户需要支付相应的费用。 用户有义务妥善保管使用“示例应用”的帐号及密码，在以正确的用户帐号和密码登录的情况下，使用该账户的人即被视为用户本人，其所做出的任何行为也将视为用户 的行为，用户应当为此帐号及密码登入系统后所开始的一连串行为或活动负责。 用户在使用“示例应用”网络服务过程中，必须遵循以下原则：\n\n\n7.1 遵守中华人民共和国有关的法律和法规；\n7.2 不得为任何非法目的而使用网络服务系统；\n7.3 遵守所有与网络服务有关的网络协议、规定和程序；\n7.4 不会以任何可能损害、攻击、使服务器过度负荷或其他可能破坏“示例应用”所提供的服务；\n7.5 不得利用“示例应用”网络服务系统进行任何可能对互联网的正常运转造成不利影响或可能干扰他人以正常方式使用“示例应用”所提供的服务的方式使用“示例应用”的服务的行为；\n7.6 不得利用“示例应用”网络服务系统传输任何骚扰性的、中伤他人的、辱骂性的、恐吓性的、庸俗淫秽的或其他任何非法的信息资料；\n7.7 不得利用“示例应用”网络服务系统进行其他不利于“示例应用”的行为；\n7.8 就“示例应用”及合作商业伙伴的服务、产品、业务咨询应采取相应机构提供的沟通渠道，不得在公众场合发布有关“示例应用”及相关服务的负面宣传；\n7.9 如发现任何非法使用用户帐号或帐号出现安全漏洞的情况，应立即通告“示例应用”。\n7.10 “示例应用”不允许以任何形式提交，浏览，分享带有色情内容的帖子或者文字图片。\n7.11 “示例应用”的内容审核人员和管理人员将有权利在不通知用户的前提下删除用户提交的作品，如果内容审核人员和管理人员认定该作品有色情倾向。\n7.12 “示例应用”的内容审核人员和管理人员将会在24小时内处理任何用户提交的举报信息并对被举报内容进行审查甚至删除。\n8．取消帐号\n任何用户有如下任意一种或多种行为而导致其帐号被取消，“示例应用”不承担任何责任：\n\n\n8.1 有违反本服务协议的行为；\n8.2 滥用所享受的权利；\n8.3 提供虚假注册信息；\n8.4 通过不正当手段使用“示例应用”网站网络服务；\n8.5 有损“示例应用”网站及其权利人、关系企业或合作对象的权益和其他用户合法权益的行为；\n8.6 违反中国的法律、法规；\n8.7 违背社会风俗和社会道德的行为；\n8.8 其他违反“示例应用”网站相关规定的行为。\n9．服务中断\n发生下列情形之一时，即使未经通知，“示例应用”网站有权中断所提供的网络服务，并不需要向用户承担任何责任：\n\n\n9.1 定期或不定期地对“示例应用”网站的网络设备进行必要的保养及施工；\n9.2 因“示例应用”网站、“示例应用”网站的合作方或电信网络系统软硬件设备的故障、失灵或人为操作的疏失；\n9.3 他人侵入“示例应用”网站的网络，篡改、删改或伪造、编造网站数据；\n9.4 不可抗力原因；\n9.5 由于相关机构基于法律或法定程序的要求；\n9.6 其他基于法律或国家政策的规定。\n10．终止服务\n用户或“示例应用”可随时根据实际情况终止服务，“示例应用”不需对任何用户或第三人负责而随时终止服务。\n\n11．隐私保护\n保护用户（特别是未成年人）的隐私是“示例应用”的一项基本政策，因此，若父母（监护人）希望未成年人（尤其是十岁以下子女）得以使用 本服务，必须以父母（监护人）名义申请注册，在接受本服务时，应以法定监护人身份加以判断本服务是否符合于未成年人。 “示例应用”将采取商业上合理的方式以保护用户的个人资料的安全。“示例应用”将使用通常可以获得的安全技术和程序来保护用户的个人资料不被未经授权的访问、使用 或泄漏。对于非因“示例应用”的过错而造成用户帐号的丢失或用户个人资料的泄密，“示例应用”将不会承担任何责任。 “示例应用”承诺在未获得用户的许可前，不会公开用户注册资料中的真实姓名、身份证号码、家庭住址、通讯地址、邮政编码、电子邮箱、密码、密码保护提示问题及 答案等。但如果出现下列情况将不在此承诺范围内：\n\n\n11.1 用户允许“示例应用”披露这些个人资料；\n11.2 为维护社会公众的利益而披露的。\n11.3 有关法律法规或行政规章要求“示例应用”披露用户的个人资料；\n11.4 司法机关或行政机关基于法定程序要求“示例应用”披露用户的个人资料；\n11.5 为维护“示例应用”或“示例应用”关联公司的合法权益而向有关机关披露的；\n11.6 为保护“示例应用”的知识产权和其他财产权益，需要披露用户的个人资料；\n11.7 在紧急情况下为保护其他用户和社会大众的人身安全，需要披露用户的个人资料；\n11.8 本公司合理怀疑有危害国家安全事情发生时，本公司主动将相关资料供公安机关调查处理；\n11.9 “示例应用”完全尊重并保护所有用户在“示例应用”提供的网络服务中提交和产生的任何个人信息。除本条款另有说明外，在未事先得到用户同意的情况下，“示例应用”保证不会有意将涉及用户个人隐私的内容透露给任何第三方。\n“示例应用”可能会与第三方合作向用户提供相关的网络服务，在此情况下，如该第三方同意承担与“示例应用”同等的保护用户隐私的责任，则“示例应用”可将用户的个人信 息等提供给该第三方。 在不透露用户个人隐私资料的前提下，“示例应用”有权对整个用户数据库进行技术分析并对已进行分析、整理后的用户数据库进行商业上的利用（包括但不限于公布、 分析或以其它方式使用用户访问量、访问时段、用户偏好等用户数据信息）。 尽管“示例应用”对用户的隐私权保护做了极大的努力，但是仍然不能保证现有的安全技术措施使用户的技术信息等不受任何形式的损失。故用户在此同意并确认，任何 由于计算机系统问题、黑客攻击、计算机病毒侵入或发作、因政府管制而造成的暂时性关闭等影响网络正常浏览的不可抗力而造成的用户个人信息泄露、丢失、被盗 用或被篡改等，“示例应用”均无需承担责任。\n12．违约责任\n用户同意保障和维护“示例应用”及其他用户的利益，如因用户违反有关法律、法规或本协议项下的任何条款而给“示例应用”或任何其他第三人造 成损失，用户同意承担由此造成的损害赔偿责任。 用户同意补偿“示例应用”的母公司、子公司、关系企业、受雇人、及一切相关人员，因用户违反相关法律法规或本用户协议所产生之一切损害及责任。\n\n13．免责声明\n在适用法律允许的最大范围内，“示例应用”明确表示不提供任何其他类型的保证，不论是明示的或默示的，包括但不限于适销性、适用性、可 靠性、准确性、完整性、无病毒以及无错误的任何默示保证和责任。 另外，在适用法律允许的最大范围内，“示例应用”并不担保“示例应用”所提供的服务一定能满足用户的要求，也不担保提供的服务不会被中断，并且对服务的及时性，安 全性，出错发生，以及信息是否能准确，及时，顺利的传送均不作任何担保。 在适用法律允许的最大范围内，“示例应用”不就用户使用“示例应用”的服务引起的，或在任何方面与“示例应用”的服务有关的任何意外的、非直接的、特殊的、或间接的 损害或请求（包括但不限于因人身伤害、因隐私泄漏、因未能履行包括诚信或合理谨慎在内的任何责任、因过失和因任何其他金钱上的损失或其他损失而造成的损害 赔偿）承担任何责任。 用户若反对任何服务协议的条款或对后来的协议的修改有异议，或对“示例应用”的服务不满，用户只有以下的追索权：\n\n\n13.1 不再使用“示例应用”服务；\n13.2 请求“示例应用”注销用户的“示例应用”帐号；\n13.3 通告“示例应用”停止该用户接受“示例应用”网络服务的资格。\n14. 法律管辖\n本产品及服务相关规范的解释及适用，以及用户因使用本产品及服务而与“示例应用”之间所产生的权利义务关系，应适用中华人民共和国法律 （不含涉外民事法律适用法或其他类似法规）。因此所产生的争议，均应以“示例应用”运营所在地法院为第一审管辖法院。此外，如果本协议的任何内容与法律相抵 触，应以法律规定为准，同时“示例应用”将重新解释或修改相关的条款，而本协议的其他部分将保持对用户的法律效力。\n\n15．送达和通知\n本协议项下所有的通知均可通过重要页面公告、电子邮件或常规的信件传送等方式进行；该等通知于发送之日视为已送达收件人。\n\n16．其他规定\n本协议构成双方对本协议之约定事项及其他有关事宜的完整协议，除本协议规定的之外，未赋予本协议各方任何其他权利。 如本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，本协议的其余条款仍应有效并且对协议各方有约束力。 本服务条款执行过程中所产生的任何问题本网站和用户都将友好协商解决。 本协议中的标题仅为方便而设，不具法律或契约效果。 对用户协议的解释、修改及更新权均属于“示例应用”最终所有。";

    /**
     * Copied from the "isFirstIn" preference, which defaults to true, so a fresh install counts as
     * a first launch until the user agrees.
     */
    private boolean firstLaunch = false;

    /**
     * Only applyConfig sets this to true. Until then tryStartAdvert returns early, so an activity
     * result that arrives before the config is ready cannot open the advert screen.
     */
    private boolean configLoaded = false;

    /**
     * Maps each runtime permission to its tip string resource; both storage permissions share one
     * string. The two location permissions are added later, in applyConfig, and only when the
     * config does not disable location.
     */
    public SplashActivity() {
        skipLoginCheck();
        skipConfigCheck();
        permissionTips.put(Manifest.permission.CAMERA, R.string.permission_photo);
        permissionTips.put(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone);
        permissionTips.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone_status);
        permissionTips.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage);
        permissionTips.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when it brings an existing task forward.
        // Finishing here returns the user to that task instead of running the startup flow again
        // over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        selectLayout = findViewById(R.id.select_lv);
        loginButton = findViewById(R.id.select_login_btn);
        // Button labels come from LanguageUtil keys rather than string resources.
        loginButton.setText(LanguageUtil.getString("JX_Login"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login finishes the splash screen, so back from login does not return here.
                startActivity(new Intent(SplashActivity.this.context, LoginActivity.class));
                finish();
            }
        });
        registerButton = findViewById(R.id.select_register_btn);
        registerButton.setText(LanguageUtil.getString("REGISTERS"));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike login, register leaves the splash screen open beneath it.
                startActivity(new Intent(SplashActivity.this.context, RegisterActivity.class));
            }
        });

        // The register button stays GONE until applyConfig reads the register setting from the
        // config.
        selectLayout.setVisibility(View.INVISIBLE);
        registerButton.setVisibility(View.GONE);

        // 判断程序与第一次运行
        SharedPreferences firstSharedPreferences = getSharedPreferences("isFirst", MODE_PRIVATE);

        firstLaunch = firstSharedPreferences.getBoolean("isFirstIn", true);
        // On a first launch nothing loads until the user agrees; the agree handler then continues
        // with loadClusterArea.
        if (firstLaunch) {
            showAgreementDialog();
        } else {
            loadClusterArea();
        }
    }

    /**
     * Builds a non-cancelable dialog whose only exits are the two text buttons. The custom layout
     * is set on the window after show() because AlertDialog installs its own content when it is
     * first shown, which would replace a layout set earlier.
     */
    private void showAgreementDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.layout_ad_dialog);
            window.setGravity(Gravity.CENTER);

            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            // LinkMovementMethod lets the long agreement text scroll inside the TextView and makes
            // any link spans in it tappable.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(agreementText, TextView.BufferType.SPANNABLE);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the app without storing the flag, so the dialog appears
                    // again on the next start.
                    dialog.cancel();
                    finish();
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    // 同意注册
                    SharedPreferences sp = getSharedPreferences("isFirst", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // commit() writes synchronously, so the flag is stored before loading starts
                    // and later starts skip the dialog.
                    edit.putBoolean("isFirstIn", false);
                    edit.commit();

                    loadClusterArea();
                }
            });
        }
    }

    /**
     * Fetches the agreement page, strips it to plain text and replaces agreementText. Failures are
     * ignored and the built-in text stays. A new text only affects dialogs created after the
     * response arrives, because showAgreementDialog reads the field when it fills the view.
     */
    private void loadAgreementText() {
        HttpUtil.request("http://www.agreement-site.example/web/agreement.htm", new HttpUtil.ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // 失败，不处理
            }

            @Override
            public void onResponse(Object result) {
                Log.e("JJJJJJJJJJJJJJJ123", SplashActivity.stripHtml(result.toString()) + "");

                agreementText = SplashActivity.stripHtml(result.toString());
            }
        });
    }

    /**
     * @param value
     * @Description 函数描述：html 代码处理
     **/
    public static String stripHtml(String value) {

        // Script and style blocks are removed together with their contents first, since the
        // generic tag pass would strip only their tags and leave code text behind. Then complete
        // tags are removed, and finally an unclosed "<..." left at the end. For example
        // "<p>a<script>x()</script>b</p><i" becomes "<p>ab</p><i", then "ab<i", then "ab".
        try {

            //去除JS内容
            Pattern p_script = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(value);
            value = m_script.replaceAll("");

            //去掉样式内容
            Pattern p_style = Pattern.compile("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(value);
            value = m_style.replaceAll("");

            //去除所有标签
            Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(value);
            value = m_html.replaceAll("");

            //去除剩余多余的标签
            Pattern p = Pattern.compile("<[^>]+", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(value);
            value = m.replaceAll("");

        } catch (Exception ignored) {
            // Any failure in the regex passes, including a null value (Pattern.matcher throws on
            // null), yields an empty string.
            return "";
        }
        // Curly-quote entities are turned into characters, while &nbsp; and newlines are deleted
        // outright rather than turned into spaces. For example "a&nbsp;b\nc" ends up as "abc", so
        // paragraph breaks collapse into one line.
        if (value.contains("&ldquo;")) {
            value = value.replace("&ldquo;", "“");
        }
        if (value.contains("&rdquo;")) {
            value = value.replace("&rdquo;", "”");
        }
        if (value.contains("&nbsp;")) {
            value = value.replace("&nbsp;", "");
        }
        if (value.contains("&nbsp;")) {
            value = value.replace("&nbsp;", "");
        }
        if (value.contains("<br/>")) {
            value = value.replace("<br/>", "");
        }
        if (value.contains("\n")) {
            value = value.replace("\n", "");
        }

        return value;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes through tryStartAdvert rather than startAdvert, so a result that arrives before the
        // config has loaded is ignored.
        if (requestCode == REQUEST_ADVERT) {
            Log.e("11111111111111114", configLoaded + "===========");
            tryStartAdvert();
        }
    }

    // 加载地址
    private void loadClusterArea() {
        // A cached area skips the network geo lookup entirely.
        clusterArea = PrefUtil.getString(this, "cluster_area");

        if (TextUtils.isEmpty(clusterArea)) {
            requestGeoArea();
        } else {
            fetchConfig();
        }
    }

    // 获取地区
    private void requestGeoArea() {
        // Asks the ipinfo.io geo endpoint for the device's location and joins country, region and
        // city with commas. Both the success and the error callbacks go on to fetchConfig, so
        // startup continues even when the lookup fails.
        HttpClient.get()
                .url("https://ipinfo.io/geo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                String city = jsonObject.getString("city");
                                String region = jsonObject.getString("region");
                                String countryCode = jsonObject.getString("country");

                                // A missing field is concatenated as the text "null", as in
                                // "US,null,Austin", and that string is still cached.
                                clusterArea = countryCode + "," + region + "," + city;
                                // Stored only after a successful parse. A failed parse leaves
                                // nothing cached, so the next start tries the lookup again.
                                PrefUtil.putString(SplashActivity.this, "cluster_area", clusterArea);
                                Log.e("xy", clusterArea);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        fetchConfig();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        fetchConfig();
                    }
                });
    }

    private void fetchConfig() {
        // The resolved config URL is recorded in ConfigStore under "configUrl" before the request
        // is made.
        String configUrl = UrlUtil.getConfigUrl(context);
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(clusterArea)) {
            params.put("area", clusterArea);
        }

        Log.e(",,,,,,,,,,,,,,a", configUrl + "==" + clusterArea);
        ConfigStore.put("configUrl", configUrl);

        HttpUtil.request(configUrl, new HttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error the last saved config is used. It may be null, and
                // applyConfig then falls back to the built-in defaults.
                Log.e("xy", "获取网络配置失败，使用已经保存了的配置");
                ConfigBean bean = configManager.readConfigBean();
                applyConfig(bean);
            }

            @Override
            public void onResponse(Object result) {

                // Gson serves only as a null check here. The fields are read with fastjson, and a
                // missing or empty "data" member sends the code down the saved-config path.
                ConfigbeiBean configbe = new Gson().fromJson(result.toString(), ConfigbeiBean.class);
                ConfigBean bean;

                if (configbe == null || TextUtils.isEmpty(JSON.parseObject(result.toString()).getString("data"))) {
                    Log.e("xy", "获取网络配置失败，使用已经保存了的配置");
                    bean = configManager.readConfigBean();
                } else {
                    Log.e("xy", "获取网络配置成功，使用服务端返回的配置并更新本地配置");
                    bean = new ConfigBean();
                    JSONObject json = JSON.parseObject(result.toString());
                    // "data" is read back as JSON text and parsed a second time into an object
                    // before the fields are copied.
                    String dataStr = json.getString("data");
                    JSONObject data = JSON.parseObject(dataStr);
                    bean.setAndroidAppUrl(data.getString("androidAppUrl"));
                    bean.setAndroidDisable(data.getString("androidDisable"));
                    bean.setAndroidExplain(data.getString("androidExplain"));
                    bean.setAndroidVersion(data.getString("androidVersion"));
                    bean.setApiUrl(data.getString("apiUrl"));
                    bean.setCompanyName("");
                    bean.setCopyright("");
                    bean.setDownloadAvatarUrl(data.getString("downloadAvatarUrl"));
                    bean.setDownloadUrl(data.getString("downloadUrl"));
                    // fastjson's getIntValue gives 0 when a key is absent, so missing numeric
                    // settings become 0.
                    bean.setFileValidTime(data.getIntValue("fileValidTime"));
                    bean.setFtpHost("");
                    bean.setFtpPassword("");
                    bean.setFtpUsername("");
                    bean.setHideSearchByFriends(data.getIntValue("hideSearchByFriends"));
                    bean.setIsCommonCreateGroup(data.getIntValue("isCommonCreateGroup"));
                    bean.setIsCommonFindFriends(data.getIntValue("isCommonFindFriends"));
                    bean.setIsFindByName(0);
                    bean.setIsOpenCluster(data.getIntValue("isOpenCluster"));
                    bean.setIsOpenPositionService(data.getIntValue("isOpenPositionService"));
                    bean.setIsOpenReceipt(data.getIntValue("isOpenReceipt"));
                    bean.setIsOpenRegister(data.getString("isOpenRegister"));
                    bean.setIsOpenSMSCode(data.getString("isOpenSMSCode"));
                    bean.setUploadUrl(data.getString("uploadUrl"));
                    bean.setWebsite(data.getString("website"));
                    bean.setXMPPDomain(data.getString("xMPPDomain"));
                    bean.setXMPPHost(data.getString("xMPPHost"));
                    bean.setXmppPingTime(data.getIntValue("xmppPingTime"));
                    bean.setXMPPTimeout(data.getIntValue("xMPPTimeout"));
                    bean.setRegisterInviteCode(data.getIntValue("registerInviteCode"));

                    bean.setRegeditPhoneOrName(data.getIntValue("regeditPhoneOrName"));

                    // 设置jitsi 地址
                    bean.setJitsiServer(data.getString("jitsiServer"));

                    Log.e(",,,,,,,,,,,,,,n", data.getString("apiUrl") + "==" + result.toString());

                    // Saving here makes this server config the fallback for later network
                    // failures.
                    configManager.saveConfigBean(bean);

                    // The global cluster flag is updated only on this success path; the fallback
                    // paths leave its earlier value in place.
                    MyApplication.clusterEnabled = bean.getIsOpenCluster() == 1;
                }

                applyConfig(bean);
            }
        });
    }

    /**
     * Substitutes defaults for a null bean. The register and location decisions are read from
     * configManager.getConfig(), not from the bean passed in. It then marks the config as loaded
     * and runs the version gate. An empty androidDisable, or a checkVersion result of false, leads
     * to the advert screen. A result of true means a tip dialog now owns the exit, so no advert
     * starts.
     */
    private void applyConfig(ConfigBean bean) {
        if (bean == null) {
            Log.e(",,,,,,,,,,,,,,e", "================");
            bean = buildDefaultConfig();
        }

        // 是否显示注册按钮
        boolean registerEnabled = configManager.getConfig().registerEnabled;
        if (registerEnabled) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
        }
        // 未关闭定位时加入定位权限提示
        boolean locationDisabled = configManager.getConfig().locationDisabled;
        if (!locationDisabled) {
            // Location tips are added only when location is not disabled; both location
            // permissions share one string.
            permissionTips.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_location);
            permissionTips.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location);
        }

        configLoaded = true;

        if (TextUtils.isEmpty(bean.getAndroidDisable())) {
            tryStartAdvert();
        } else if (!checkVersion(bean.getAndroidDisable(), bean.getAndroidAppUrl())) {
            tryStartAdvert();
        }
    }


    /**
     * Builds a fixed fallback config and saves it through configManager, so it also becomes the
     * saved config that later failed fetches read back.
     */
    private ConfigBean buildDefaultConfig() {
        ConfigBean bean = new ConfigBean();
        bean.setXMPPHost("203.0.113.10");
        bean.setXMPPDomain("im.chat-server.example");
        bean.setXMPPTimeout(15);

        bean.setApiUrl("http://203.0.113.10:8092/");
        bean.setUploadUrl("http://203.0.113.20:8080/");
        bean.setDownloadAvatarUrl("http://203.0.113.20:8089/");
        bean.setDownloadUrl("http://203.0.113.20:8089/");
        bean.setIsOpenRegister("1");
        bean.setIsOpenSMSCode("1");

        bean.setJitsiServer("https://meet.video-server.example/");

        bean.setHideSearchByFriends(1);

        configManager.saveConfigBean(bean);

        return bean;
    }

    /**
     * Compares the fixed version string "6.0.3" with disableVersion using VersionUtil.compare. A
     * positive result returns false, and the caller goes on to the advert. Otherwise it shows the
     * version-disabled tip and returns true.
     */
    private boolean checkVersion(final String disableVersion, final String newDownloadUrl) {
        if (VersionUtil.compare("6.0.3", disableVersion) > 0) {
            return false;
        }

        DialogUtil.showTipDialog(this, getString(R.string.tip_version_disabled)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the tip is dismissed, the download URL is opened with ACTION_VIEW. A
                // failure, such as no app to handle the URL, is ignored, and the screen finishes
                // and the app exits either way.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(newDownloadUrl));
                    startActivity(intent);
                } catch (Exception ignore) {
                }

                finish();
                MyApplication.getInstance().exitApp();
            }
        });

        return true;
    }

    /**
     * Guard that only lets the launch through once applyConfig has run.
     */
    private void tryStartAdvert() {
        if (!configLoaded) {
            return;
        }

        startAdvert();
    }

    /**
     * Uses an explicit intent to AdvertActivity and finishes the splash screen, so back from the
     * advert screen does not return here.
     */
    private void startAdvert() {
        Intent intent = new Intent();
        intent.setClass(this.context, AdvertActivity.class);
        startActivity(intent);

        finish();
    }
}
