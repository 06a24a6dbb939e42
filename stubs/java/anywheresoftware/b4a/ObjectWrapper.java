/* Stand-in for the B4A runtime's wrapper interface: an object that holds an Android object. */
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
	T getObject();

	void setObject(T object);
}
