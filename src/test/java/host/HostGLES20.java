/*
 * Robolectric shadow over GLES20 that makes shader compile and program link checks report success
 * and names an OpenGL ES 2.0 version, so libGDX can build shaders with no GPU behind it.
 */
package host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** The three answers libGDX needs from the GPU, which Robolectric does not have (shared/HOST.md, GL). */
@Implements(GLES20.class)
public class HostGLES20 extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Absolute put writes at the buffer's current position without moving it; any other pname
        // reads as 0.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // Any other name gives an empty string.
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
