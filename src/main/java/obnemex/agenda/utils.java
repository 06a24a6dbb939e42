/*
 * Stateless static helpers: each takes the calling BA, which these bodies do not use, and none
 * keeps anything between calls.
 */
package obnemex.agenda;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.text.SimpleDateFormat;

/**
 * Helpers shared by the screens: dates, labels, rounded backgrounds and string pieces.
 */
public class utils {
/**
 * Rewrites a date from one format to another; "" stays "".
 */
public static String  _convertdate(BA _ba,String _data,String _formatoorigem,String _formatodestino) throws Exception{
if ((_data).equals("")) { 
return "";
 };
// Both formats use BA.cul as their locale; text that does not match _formatoorigem makes parse
// throw ParseException.
return new SimpleDateFormat(_formatodestino,BA.cul).format(new SimpleDateFormat(_formatoorigem,BA.cul).parse(_data));
}
/**
 * The action bar background, in the app's color.
 */
public static ColorDrawable  _abcolor(BA _ba) throws Exception{
// A radius of 0 gives square corners.
return _corner2(_ba,main._dcolor,(int) (0));
}
/**
 * Sets up and returns the same label, so callers can pass it straight to AddView; _gravidade may
 * combine Gravity flags by adding them.
 */
public static LabelWrapper  _crialabel(BA _ba,LabelWrapper _label,String _evento,int _cor,int _corfonte,int _tamanho,TypefaceWrapper _fonte,String _texto,int _gravidade) throws Exception{
_label.Initialize(_ba,_evento);
_label.setColor(_cor);
_label.setTextColor(_corfonte);
_label.setTextSize((float) (_tamanho));
_label.setTypeface(_fonte.getObject());
_label.setText(BA.ObjectToCharSequence(_texto));
_label.setGravity(_gravidade);
return _label;
}
/**
 * A fill with rounded corners of 5dip.
 */
public static ColorDrawable  _corner(BA _ba,int _cor) throws Exception{
return _corner2(_ba,_cor,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
}
/**
 * _raio is in pixels; _corner converts 5dip before calling this.
 */
public static ColorDrawable  _corner2(BA _ba,int _cor,int _raio) throws Exception{
ColorDrawable _cd = null;
_cd = new ColorDrawable();
_cd.Initialize(_cor,_raio);
return _cd;
}
/**
 * Draws a border of the given color and width around the view, on a white fill.
 */
public static String  _drawborder2(BA _ba,ConcreteViewWrapper _view,int _cor,int _largura) throws Exception{
ColorDrawable _cd = null;
_cd = new ColorDrawable();
// Fill white, 5dip corners, then border width and color; _largura is passed as it is, not
// converted from dip.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_largura,_cor);
_view.setBackground(_cd.getObject());
return "";
}
public static String  _iif(BA _ba,boolean _condicao,String _verdadeiro,String _falso) throws Exception{
if (_condicao) { 
return _verdadeiro;
 };
return _falso;
}
/**
 * Up to _tamanho characters from position _inicio.
 */
public static String  _mid(BA _ba,String _texto,int _inicio,int _tamanho) throws Exception{
// _mid("abcdef",2,3) gives "cde" and _mid("abcdef",4,10) gives "ef"; a start past the end throws.
return _texto.substring(_inicio,Math.min(_texto.length(),_inicio+_tamanho));
}
/**
 * The last _tamanho characters, or the whole text when it is shorter.
 */
public static String  _right(BA _ba,String _texto,long _tamanho) throws Exception{
// _right("abcdef",2) gives "ef"; _right("abcdef",10) gives "abcdef".
return _texto.substring((int) Math.max(0,_texto.length()-_tamanho));
}
}
