/*
 * Server stand-in: /melmetix/feedback/*. Feedback is kept in "feedback" (zt 1 waiting, 2 replied;
 * attachment nrlx 0 from the sender, 1 from the reply).
 */
package stubserver.api;

import com.google.gson.JsonObject;

import melmetix.feedback.api.CreateFeedBack;
import melmetix.feedback.api.GetFeedBackDetail;
import melmetix.feedback.api.GetFeedBackList;

public class FeedbackApi extends ApiBase {

    public CreateFeedBack.OutParam createFeedBack(CreateFeedBack.InParam in) {
        JsonObject p = in(in);
        if (user(s(p, "loginid")) == null || s(p, "yjnr").trim().isEmpty()) {
            return fail(CreateFeedBack.OutParam.class, "yjfk_0001");
        }
        JsonObject f = pick(p, "loginid", "fklx", "lxfs", "yjnr");
        for (JsonObject file : objs(a(p, "yjfkfjbList"))) {
            file.addProperty("nrlx", "0");
        }
        f.add("yjfkfjbList", a(p, "yjfkfjbList"));
        f.addProperty("tcsj", now());
        f.addProperty("zt", "1");
        f.addProperty("sfcn", "0");
        st.insert("feedback", f);
        return ok(CreateFeedBack.OutParam.class, null);
    }

    public GetFeedBackList.OutParam getFeedBackList(GetFeedBackList.InParam in) {
        JsonObject p = in(in);
        return ok(GetFeedBackList.OutParam.class, data("yjfkList",
                slice(newest(st.findAll("feedback", "loginid", s(p, "loginid")), "tcsj"), s(p, "page"), s(p, "rows"))));
    }

    public GetFeedBackDetail.OutParam getFeedBackDetail(GetFeedBackDetail.InParam in) {
        JsonObject f = st.find("feedback", "id", s(in(in), "id"));
        return f == null ? fail(GetFeedBackDetail.OutParam.class, "yjfk_0002") : ok(GetFeedBackDetail.OutParam.class, f);
    }
}
