package zzcourse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.evmenia.myschool.coursetable.ui.activity.CourseTableActivity;
import com.evmenia.myschool.coursetable.ui.activity.student.CourseDetailActivity;
import com.evmenia.myschool.coursetable.ui.adapter.question.ExplainAdapter;
import com.evmenia.common.entity.course.ExplainBean;
import com.xn.evmenia.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotCourseTest {
    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/course-res/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TestSupport.signIn("T0001");
        CourseTableActivity t = Robolectric.buildActivity(CourseTableActivity.class).setup().get();
        TestSupport.idle(); TestSupport.idle();
        ShadowDialog.getLatestDialog().dismiss(); TestSupport.idle();
        shot(t.getWindow().getDecorView(), "teacher");
        t.findViewById(com.evmenia.myschool.R.id.userGridView).performClick();
        com.evmenia.myschool.coursetable.ui.view.DragGridView g = t.findViewById(com.evmenia.myschool.R.id.userGridView);
        for (int i = 0; i < g.getCount(); i++) if (g.getAdapter().getItem(i) != null) { g.performItemClick(g.getChildAt(i), i, i); break; }
        android.content.Intent in = org.robolectric.Shadows.shadowOf(t).getNextStartedActivityForResult().intent;
        Activity d = Robolectric.buildActivity(com.evmenia.myschool.coursetable.ui.activity.teacher.TeacherCourseDetailActivity.class, in).setup().get();
        TestSupport.idle();
        shot(d.getWindow().getDecorView(), "detail");
    }
}
