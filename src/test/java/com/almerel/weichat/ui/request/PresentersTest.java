/*
 * Robolectric tests for the request presenters. Each test builds a presenter over a recording
 * proxy of its view or callback interface, answers its HTTP request from the MockWebServer that
 * Net.proxy() supplies, and checks two things: the request line and form body the presenter sent,
 * and the ordered list of view calls it made. The shared calls list is the only state the helpers
 * share, and exchange clears it, so assertCalls sees only the callbacks of the latest request.
 * Expected request lines hold the absolute URL, which is the form a client sends to an HTTP proxy.
 * Each test gets a new server and AdvertActivity, and the server is shut down after the test.
 */
package com.almerel.weichat.ui.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.almerel.weichat.ConfigManager;
import com.almerel.weichat.Net;
import com.almerel.weichat.bean.ConfigBean;
import com.almerel.weichat.ui.AdvertActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {

    /**
     * Base of every expected URL. Only the config test supplies it, as the saved apiUrl prefix;
     * the other presenters must build the same prefix without the test giving it, so a change to
     * the platform address breaks these expectations.
     */
    private static final String HOST = "http://platform.example:8088/platform/";

    private MockWebServer server;
    private FragmentActivity activity;
    /**
     * Log of recorded view calls in arrival order. The recorder's handler appends to it, and the
     * helpers read and clear it, so its order is exactly what assertCalls compares.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps queued replies and recorded requests from one test out
        // of the next.
        server = Net.proxy();
        // setup() drives the activity through create, start and resume, so presenters get a live
        // FragmentActivity on which a loading dialog can be shown.
        activity = Robolectric.buildActivity(AdvertActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The transport-error test shuts the server down earlier, so for that test this call runs
        // on an already stopped server.
        server.shutdown();
    }

    /** A view or callback that writes down each call: name(arguments). */
    private <T> T recorder(Class<T> type) {
        // A JDK dynamic proxy implementing only the given interface, so every call on the returned
        // object goes through the handler below.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Each entry is the method name followed by its arguments in parentheses, or just the
            // name when the method takes none (args is null then). A View prints as View, null
            // prints as null, and objects of com.almerel classes print as their simple class name,
            // so bean contents never reach the log; other values go through String.valueOf. For
            // example, onTikuSuccess(data, 4, view) logs as onTikuSuccess(["x"], 4, View).
            calls.add(method.getName() + (args == null ? "" : Arrays.stream(args)
                    .map(a -> a instanceof View ? "View" : a == null || a.getClass().getName().startsWith("com.almerel")
                            ? String.valueOf(a == null ? null : a.getClass().getSimpleName()) : String.valueOf(a))
                    .collect(Collectors.joining(", ", "(", ")"))));
            // Returning null suits void methods; if an interface method returned a primitive, the
            // proxy call would throw NullPointerException.
            return null;
        }));
    }

    /** Answers the next request with reply, makes the call, and waits for its callbacks. */
    private RecordedRequest exchange(String reply, Runnable call, int callbacks) throws Exception {
        // Cleared first so assertCalls afterwards holds only this exchange's callbacks, even when
        // a test makes several exchanges with one presenter.
        calls.clear();
        // The reply is queued before the call runs so it is ready when the request arrives;
        // MockWebServer answers from its queue in order.
        server.enqueue(new MockResponse().setBody(reply));
        call.run();
        RecordedRequest request = Net.take(server);
        // The count must match what the presenter reports for this reply. It is usually 2 (the raw
        // body, then a success or failure call) and 1 where only the parsed result or only an
        // error is reported.
        Net.settle(() -> calls.size() == callbacks);
        return request;
    }

    private static void assertRequest(String line, String body, RecordedRequest request) {
        assertEquals(line, request.getRequestLine());
        // readUtf8 consumes the recorded body buffer, so a body can be checked only once. An
        // expected empty string means a POST without form fields, as for apply/list.
        assertEquals(body, request.getBody().readUtf8());
    }

    private void assertCalls(String... expected) {
        // Compares the whole ordered list, so an extra callback fails the test just as a missing
        // or reordered one does.
        assertEquals(Arrays.asList(expected), calls);
    }

    @Test
    public void accessDataPostsToTheConfiguredMessageUrlBehindALoadingDialog() throws Exception {
        ConfigBean config = new ConfigBean();
        config.setApiUrl(HOST + "message");
        // The config is stored before the presenter is built and loadData runs, because the
        // expected request goes to the saved apiUrl, HOST + message.
        new ConfigManager(activity).saveConfigBean(config);
        AccessDataPresenter presenter = new AccessDataPresenter(activity, recorder(AccessDataPresenter.AccessDataView.class));
        // The reply is queued directly rather than through exchange, because the dialog must be
        // checked between the call and its reply.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"1\",\"data\":[{\"id\":7}]}"));

        presenter.loadData("tok");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the one loadData showed, and it must already be showing while the
        // request is still pending.
        assertTrue(loading.isShowing());
        assertRequest("POST " + HOST + "message HTTP/1.1", "access_token=tok", Net.take(server));
        // Two callbacks come back: the raw body first, then the data array taken from it because
        // resultCode is 1.
        Net.settle(() -> calls.size() == 2);

        assertCalls("showRawResponse({\"resultCode\":\"1\",\"data\":[{\"id\":7}]})", "showData([{\"id\":7}])");
        // The same dialog must be dismissed once the reply is handled.
        assertFalse(loading.isShowing());
    }

    @Test
    public void applyListPutsItsValuesInThePathAndReportsAFailureCodeAsEmpty() throws Exception {
        ApplyListPresenter presenter = new ApplyListPresenter(activity, recorder(ApplyListPresenter.ApplyListView.class));

        // The three arguments 42, 1 and 10 go into the path under apply/list with no form body,
        // and resultCode "0" counts as a failure.
        RecordedRequest request = exchange("{\"resultCode\":\"0\",\"data\":[]}", () -> presenter.loadApplyList("42", 1, 10), 2);

        assertRequest("POST " + HOST + "apply/list/42/1/10 HTTP/1.1", "", request);
        // showEmpty is logged without parentheses because that method takes no arguments.
        assertCalls("showRawResponse({\"resultCode\":\"0\",\"data\":[]})", "showEmpty");
    }

    @Test
    public void biaodanGetsStudentFormsAndEpidemicForms() throws Exception {
        BiaodanPresenter presenter = new BiaodanPresenter(activity, recorder(BiaodanPresenter.BiaodanCallback.class));
        // resultCode is a JSON number here, while other tests send it as a string; the tests
        // expect both forms to be accepted.
        String ok = "{\"resultCode\":1,\"data\":[\"a\"]}";

        assertEquals("GET " + HOST + "student/id/s1/d2/u3 HTTP/1.1",
                exchange(ok, () -> presenter.requestBiaodanStudent("s1", "d2", "u3"), 2).getRequestLine());
        assertCalls("onStudentResponse(" + ok + ")", "onStudentDataSuccess([\"a\"])");

        assertEquals("GET " + HOST + "student/info/s1/d2/u3/p4/st5 HTTP/1.1",
                exchange(ok, () -> presenter.requestBiaodanStudentInfo("s1", "d2", "u3", "p4", "st5"), 2).getRequestLine());
        // The info request reports a BiaodanbeifenBean, logged by class name, along with the data
        // array.
        assertCalls("onStudentResponse(" + ok + ")", "onStudentInfoSuccess(BiaodanbeifenBean, [\"a\"])");

        assertEquals("GET " + HOST + "yq/student/s1/d2 HTTP/1.1",
                exchange("{\"resultCode\":\"2\",\"data\":[]}", () -> presenter.requestBiaodanYq("s1", "d2"), 2).getRequestLine());
        // resultCode "2" gives onYqFailure with no arguments, after the raw reply.
        assertCalls("onYqResponse({\"resultCode\":\"2\",\"data\":[]})", "onYqFailure");

        assertEquals("GET " + HOST + "yq/xs/student/u3/t1 HTTP/1.1",
                exchange(ok, () -> presenter.requestBiaodanXueyq("u3", "t1"), 2).getRequestLine());
        assertCalls("onXueyqResponse(" + ok + ")", "onXueyqSuccess(BiaodanxueyqBean, [\"a\"])");
    }

    @Test
    public void commentsOffListPicturesAndPermissionPostTheirParameters() throws Exception {
        CommentPresenter comments = new CommentPresenter(activity, recorder(CommentPresenter.CommentView.class));
        assertRequest("POST " + HOST + "comment/list HTTP/1.1", "courseId=c1&page=2",
                exchange("{\"code\":1}", () -> comments.loadComments("c1", "2"), 2));
        // code 1 leads to showComments with the parsed PinglunBean.
        assertCalls("showRawResponse({\"code\":1})", "showComments(PinglunBean)");

        OffListPresenter offList = new OffListPresenter(activity, recorder(OffListPresenter.OffListView.class));
        // The process list is a POST with an empty body, and resultCode 1 gives showOffList.
        assertRequest("POST " + HOST + "process/list HTTP/1.1", "", exchange("{\"resultCode\":1}", offList::loadOffList, 2));
        assertCalls("showRawResponse({\"resultCode\":1})", "showOffList(AllOffBean)");

        PicturePresenter pictures = new PicturePresenter(activity, recorder(PicturePresenter.PictureView.class));
        assertRequest("POST " + HOST + "picture/list HTTP/1.1", "specialId=5", exchange("{\"code\":0}", () -> pictures.loadPictures(5), 2));
        // code 0 makes the picture list call showFailure, still passing the parsed PictureBean.
        assertCalls("showRawResponse({\"code\":0})", "showFailure(PictureBean)");

        PermissionPresenter permission = new PermissionPresenter(activity, recorder(PermissionPresenter.PermissionView.class));
        assertRequest("POST " + HOST + "permission HTTP/1.1", "biformid=f1&username=e2",
                exchange("{\"allow\":true}", () -> permission.checkPermission("f1", "e2"), 2));
        // The permission reply reaches both calls as raw text; there is no success or failure
        // branch to check here.
        assertCalls("showRawResponse({\"allow\":true})", "showPermission({\"allow\":true})");
    }

    @Test
    public void pictureUploadSendsAMultipartFileAndDeleteReportsItsCode() throws Exception {
        PictureUploadPresenter presenter = new PictureUploadPresenter(activity, recorder(PictureUploadPresenter.PictureUploadView.class));
        File file = File.createTempFile("photo", ".png");
        // Known file contents let the multipart body be searched for the bytes that were sent.
        Files.write(file.toPath(), "PNGDATA".getBytes());

        RecordedRequest upload = exchange("{\"code\":\"200\"}", () -> presenter.uploadPicture(file), 2);
        assertEquals("POST " + HOST + "picture/upload HTTP/1.1", upload.getRequestLine());
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        // The part must be named prestudentFile and carry the temp file's own name. The body is
        // used as the assertion message, so a failure prints the whole multipart text.
        assertTrue(body, body.contains("name=\"prestudentFile\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("PNGDATA"));
        // Upload logs its raw body under showUploadRaw, not showRawResponse, and code "200" as a
        // string gives showUploadResult.
        assertCalls("showUploadRaw({\"code\":\"200\"})", "showUploadResult(PictureloadBean)");

        assertRequest("POST " + HOST + "picture/delete HTTP/1.1", "imgpath=a.png",
                exchange("{\"code\":\"500\"}", () -> presenter.deletePicture("a.png"), 2));
        // code "500" on delete gives showDeleteFailure with the parsed PicturedeleteBean.
        assertCalls("showDeleteRaw({\"code\":\"500\"})", "showDeleteFailure(PicturedeleteBean)");
    }

    @Test
    public void qunzuCodesSucceedOn200AndTheIdReplyIsAnArray() throws Exception {
        QunzuCodePresenter presenter = new QunzuCodePresenter(activity, recorder(QunzuCodePresenter.QunzuCodeCallback.class));

        assertRequest("POST " + HOST + "qunzu/code HTTP/1.1", "username=u1&oftype=t1",
                exchange("{\"code\":200}", () -> presenter.requestQunzuCode("u1", "t1"), 2));
        // A numeric code 200 counts as success for the code request.
        assertCalls("onQunzuCodeResponse({\"code\":200})", "onQunzuCodeSuccess(QunzucodeBean)");

        // code 1 is a failure for the by-type request; its request line is not checked.
        exchange("{\"code\":1}", () -> presenter.requestQunzuCodeByType("u1", "t2"), 2);
        assertCalls("onQunzuCodeByTypeResponse({\"code\":1})", "onQunzuCodeByTypeFailure(QunzucodeBean)");

        // The status request reports only the parsed bean, with no raw-response call, so exchange
        // waits for one callback.
        exchange("{\"code\":200}", () -> presenter.requestQunzuCodeStatus("u1", "t3"), 1);
        assertCalls("onQunzuCodeStatusSuccess(QunzucodeBean)");

        assertRequest("POST " + HOST + "qunzu/id HTTP/1.1", "username=u1",
                exchange("[{\"id\":\"g1\"}]", () -> presenter.requestQunzuId("u1"), 1));
        assertCalls("onQunzuIdSuccess([{\"id\":\"g1\"}])");
    }

    @Test
    public void resultsNoticesAndSchoolDatesAreGets() throws Exception {
        ResultListPresenter results = new ResultListPresenter(activity, recorder(ResultListPresenter.ResultListView.class));
        assertEquals("GET " + HOST + "result/list/7/3 HTTP/1.1",
                exchange("{\"resultCode\":\"1\",\"data\":[1]}", () -> results.loadResults("7", "3"), 2).getRequestLine());
        assertCalls("showRawResponse({\"resultCode\":\"1\",\"data\":[1]})", "showResults([1])");

        RoomNoticePresenter notices = new RoomNoticePresenter(activity, recorder(RoomNoticePresenter.RoomNoticeCallback.class));
        // Paging goes into the query string: page 2 of size 20 gives ?pageNum=2&pageSize=20 after
        // the two ids in the path.
        assertEquals("GET " + HOST + "room/notice/3/7?pageNum=2&pageSize=20 HTTP/1.1",
                exchange("{\"code\":1}", () -> notices.requestRoomNotices("3", "7", 2, 20), 2).getRequestLine());
        assertCalls("onRoomNoticesResponse({\"code\":1})", "onRoomNoticesSuccess(RoomnoticeBean)");

        SchoolDatePresenter dates = new SchoolDatePresenter(activity, recorder(SchoolDatePresenter.SchoolDateCallback.class));
        assertEquals("GET " + HOST + "school/date HTTP/1.1",
                exchange("{\"success\":true}", dates::requestSchoolDate, 2).getRequestLine());
        // The school date reply carries a success field instead of a code, and true gives
        // onSchoolDateSuccess.
        assertCalls("onSchoolDateResponse({\"success\":true})", "onSchoolDateSuccess(SchooldateBean)");
    }

    @Test
    public void searchReportsItsSuccessFlag() throws Exception {
        SearchPresenter presenter = new SearchPresenter(activity, recorder(SearchPresenter.SearchView.class));

        assertRequest("POST " + HOST + "search HTTP/1.1", "keyword=k&authcodes=a1&page=3&rows=20",
                exchange("{\"success\":false}", () -> presenter.search("k", "a1", 3, 20), 2));
        // success false leads to showFailure, which still carries the parsed AllsearchBean.
        assertCalls("showRawResponse({\"success\":false})", "showFailure(AllsearchBean)");
    }

    @Test
    public void studentQueriesSendTheNameInTheQueryString() throws Exception {
        StudentPresenter presenter = new StudentPresenter(activity, recorder(StudentPresenter.StudentView.class));
        String ok = "{\"resultCode\":1,\"data\":[\"s\"]}";

        // The first argument goes into the path and the name into the query string as stuName, for
        // both student queries.
        assertEquals("GET " + HOST + "student/query/t1?stuName=Li HTTP/1.1",
                exchange(ok, () -> presenter.queryStudent("t1", "Li"), 2).getRequestLine());
        assertCalls("showRawResponse(" + ok + ")", "showStudents([\"s\"])");

        assertEquals("GET " + HOST + "student/record/t1?stuName=Li HTTP/1.1",
                exchange(ok, () -> presenter.queryStudentRecords("t1", "Li"), 2).getRequestLine());
        assertCalls("showRawResponse(" + ok + ")", "showRecords([\"s\"])");
    }

    @Test
    public void studyCategoriesAndRecommendations() throws Exception {
        StudyCategoryPresenter categories = new StudyCategoryPresenter(activity, recorder(StudyCategoryPresenter.StudyCategoryCallback.class));
        assertEquals("GET " + HOST + "study/category HTTP/1.1",
                exchange("{\"resultCode\":1}", categories::requestStudyCategories, 2).getRequestLine());
        assertCalls("onCategoriesResponse({\"resultCode\":1})", "onCategoriesSuccess(StudyTuiBean)");

        StudyRecommendPresenter recommend = new StudyRecommendPresenter(activity, recorder(StudyRecommendPresenter.StudyRecommendCallback.class));
        assertEquals("GET " + HOST + "study/recommend HTTP/1.1",
                exchange("{\"code\":1}", recommend::requestStudyRecommend, 2).getRequestLine());
        assertCalls("onRecommendResponse({\"code\":1})", "onRecommendSuccess(StudytuijianBean)");
    }

    @Test
    public void teacherRequestsHandBackTheirIndexAndView() throws Exception {
        TeacherPresenter presenter = new TeacherPresenter(activity, recorder(TeacherPresenter.TeacherCallback.class));
        String ok = "{\"resultCode\":\"1\",\"data\":[\"x\"]}";
        // A plain View stands in for the target that tiku and tiao must hand back with their
        // index. The recorder logs it only as View, so its identity is not checked.
        View target = new View(activity);

        assertEquals("POST " + HOST + "teacher/course/u/o/s HTTP/1.1",
                exchange(ok, () -> presenter.requestTeacherCourses("u", "o", "s"), 2).getRequestLine());
        assertCalls("onCoursesResponse(" + ok + ")", "onCoursesSuccess([\"x\"])");

        assertEquals("POST " + HOST + "course/classes/u/o/s HTTP/1.1",
                exchange(ok, () -> presenter.requestTeacherClasses("u", "o", "s"), 2).getRequestLine());
        assertCalls("onClassesResponse(" + ok + ")", "onClassesSuccess([\"x\"])");

        assertEquals("POST " + HOST + "teacher/tiku/n/u/o/s/c/d/q HTTP/1.1",
                exchange(ok, () -> presenter.requestTeacherTiku("n", "u", "o", "s", "c", "d", "q", 4, target), 2).getRequestLine());
        assertCalls("onTikuResponse(" + ok + ")", "onTikuSuccess([\"x\"], 4, View)");

        // Tiao puts its first argument in the path and sends the other six as form fields in the
        // order given.
        assertRequest("POST " + HOST + "teacher/tiao/obj HTTP/1.1", "onedate=d1&onecourse=c1&twodate=d2&twocourse=c2&classid=k&dktype=h",
                exchange(ok, () -> presenter.requestTeacherTiao("obj", "d1", "c1", "d2", "c2", "k", "h", 5, target), 2));
        assertCalls("onTiaoResponse(" + ok + ")", "onTiaoSuccess([\"x\"], 5, View)");

        assertEquals("POST " + HOST + "teacher/class/u/o HTTP/1.1",
                exchange("{\"resultCode\":\"0\"}", () -> presenter.requestTeacherClass("u", "o"), 2).getRequestLine());
        // resultCode "0" gives onClassFailure with no arguments.
        assertCalls("onClassResponse({\"resultCode\":\"0\"})", "onClassFailure");
    }

    @Test
    public void aTransportErrorReachesTheErrorCallbackAndClosesTheLoadingDialog() throws Exception {
        SchoolDatePresenter presenter = new SchoolDatePresenter(activity, recorder(SchoolDatePresenter.SchoolDateCallback.class));

        // nothing listens on the proxy's port any more
        server.shutdown();
        // With the port closed the connection is refused, so no reply ever reaches the presenter.
        presenter.requestSchoolDate();
        // Only one callback is expected: the error, with no raw-response call before it.
        Net.settle(() -> calls.size() == 1);

        // The entry starts with the ConnectException's toString, which the recorder prints because
        // it is not a com.almerel class.
        assertTrue(calls.get(0), calls.get(0).startsWith("onSchoolDateError(java.net.ConnectException"));
        // The loading dialog must also be dismissed on the error path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
