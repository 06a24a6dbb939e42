/* Stand-in for the B4A runtime's JSON generator, through org.json. */
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;

public class JSONParser {
	public static class JSONGenerator {
		private JSONArray array;

		public void Initialize2(List list) {
			array = new JSONArray(list.getObject());
		}

		public String ToString() {
			return array.toString();
		}
	}
}
