/* Stand-in for the B4A runtime's activity interface: what every compiled screen implements. */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
