// Stand-in for the device's OpenGL ES driver: a GL10, GL11 and GL11Ext that draws nothing, gives
// glGenTextures fresh names and keeps the names of the calls made.
package gles;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class StandInGL implements InvocationHandler {
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public final GL10 gl = (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);
	protected int lastName = 0;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
		calls.add(method.getName());
		if (method.getName().equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) ((int[]) args[1])[(Integer) args[2] + i] = ++lastName;
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) return 0;
		if (type == boolean.class) return false;
		return null;
	}

	public int count(String call) {
		return Collections.frequency(calls, call);
	}
}
