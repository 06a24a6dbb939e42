/*
 * Each public request method builds a body or an address and hands it to _send, which opens an
 * HttpURLConnection on a new thread and stores the answer bytes in _response. It then posts back
 * to the main thread to set _success, record any error on the BA and raise jobdone. _response is
 * set on the worker thread before the post, so the jobdone handler sees the full answer through
 * _getstring or _getinputstream, and _release empties it. A job holds one answer at a time, so a
 * second request on the same job replaces the bytes of the first.
 */
package obnemex.agenda;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request, sent on a background thread. When it ends, JobDone is raised with the job as
 * sender on the module given at _initialize; _success tells whether the server answered 2xx.
 */
public class httpjob {
private BA ba;
public boolean _success = false;
private byte[] _response = new byte[0];
public static class _multipartfiledata {
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
}
/**
 * Only _ba is kept; _name and _target are not stored, so jobdone is raised through _ba.
 */
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
// No encoding is applied to the text; its UTF-8 bytes are the body.
_send("POST",_link,"application/x-www-form-urlencoded",_text.getBytes(StandardCharsets.UTF_8));
return "";
}
/**
 * GET with the parameters (name, value, name, value...) encoded in the address.
 */
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
// Parameters come in name, value pairs: for link u and {"a","1 2","b","x"} the address is
// u?a=1+2&b=x. An empty array leaves the link unchanged, and an odd count throws when the last
// name has no value.
for (int _i = 0; _i < _parameters.length; _i += 2) {
_sb.append(_i == 0 ? "?" : "&").append(URLEncoder.encode(_parameters[_i],"UTF-8")).append("=").append(URLEncoder.encode(_parameters[_i+1],"UTF-8"));
}
_send("GET",_sb.toString(),null,null);
return "";
}
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
// The boundary is fixed, so the text of a field or a file must not contain it.
String _boundary = "---------------------------1461124740692";
ByteArrayOutputStream _body = new ByteArrayOutputStream();
// An uninitialized map adds no fields; _files is always walked, and each item must be a
// _multipartfiledata.
if (_namevalues.IsInitialized()) {
for (int _i = 0; _i < _namevalues.getSize(); _i++) {
_body.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_namevalues.GetKeyAt(_i)+"\"\r\n\r\n"+_namevalues.GetValueAt(_i)+"\r\n").getBytes(StandardCharsets.UTF_8));
}
}
for (int _i = 0; _i < _files.getSize(); _i++) {
_multipartfiledata _fd = (_multipartfiledata) _files.Get(_i);
_body.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\"\r\nContent-Type: "+_fd.ContentType+"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
// The file is read whole into memory from Dir and FileName; _readall closes the stream.
InputStream _in = new FileInputStream(new java.io.File(_fd.Dir,_fd.FileName));
_body.write(_readall(_in));
_body.write("\r\n".getBytes(StandardCharsets.UTF_8));
}
// The closing boundary carries a trailing -- to end the body.
_body.write(("--"+_boundary+"--\r\n").getBytes(StandardCharsets.UTF_8));
_send("POST",_link,"multipart/form-data; boundary="+_boundary,_body.toByteArray());
return "";
}
/**
 * Copies until read returns -1 and closes _in in finally, also when reading fails.
 */
private static byte[] _readall(InputStream _in) throws Exception{
try {
ByteArrayOutputStream _out = new ByteArrayOutputStream();
byte[] _buffer = new byte[8192];
for (int _n; (_n = _in.read(_buffer)) > 0;) _out.write(_buffer,0,_n);
return _out.toByteArray();
} finally {
_in.close();
}
}
private void _send(final String _method,final String _link,final String _contenttype,final byte[] _data) {
new Thread(new Runnable() {
public void run() {
Exception _error = null;
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_link).openConnection();
_c.setRequestMethod(_method);
// Only requests with a body set doOutput and Content-Type; GET passes null for both.
if (_data != null) {
_c.setDoOutput(true);
_c.setRequestProperty("Content-Type",_contenttype);
OutputStream _out = _c.getOutputStream();
_out.write(_data);
_out.close();
}
int _status = _c.getResponseCode();
// Status 400 and up reads the error stream, which can be null and then gives an empty answer.
InputStream _in = _status < 400 ? _c.getInputStream() : _c.getErrorStream();
_response = _in == null ? new byte[0] : _readall(_in);
// Any non-2xx status becomes an error: a 404 with body x records the Exception "HTTP 404: x",
// while the body stays in _response.
if (_status / 100 != 2) _error = new Exception("HTTP " + _status + ": " + new String(_response,StandardCharsets.UTF_8));
} catch (Exception e) {
_error = e;
}
// The error is copied into a final local so that the posted Runnable can capture it.
final Exception _result = _error;
// Posting to BA.handler moves the setting of _success and the event onto the main thread.
BA.handler.post(new Runnable() {
public void run() {
// _success is set before jobdone is raised so that the handler can read it.
_success = _result == null;
if (_result != null) ba.setLastException(_result);
ba.raiseEvent2(httpjob.this,true,"jobdone",false,httpjob.this);
}
});
}
}).start();
}
public String  _getstring() throws Exception{
return new String(_response,StandardCharsets.UTF_8);
}
/**
 * A new stream over the whole answer at each call.
 */
public File.InputStreamWrapper  _getinputstream() throws Exception{
File.InputStreamWrapper _in = new File.InputStreamWrapper();
_in.setObject(new ByteArrayInputStream(_response));
return _in;
}
public String  _release() throws Exception{
_response = new byte[0];
return "";
}
}
