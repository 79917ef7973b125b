// Stand-in for the lenient string formatter: the first "%s" of the template is replaced by the
// argument, or, with no "%s", the argument is appended in square brackets.
package e7;

public final class d_2 {
   private d_2() {
   }

   public static String m(String template, Object argument) {
      String text = String.valueOf(template);
      String value = String.valueOf(argument);
      int at = text.indexOf("%s");
      if(at < 0) {
         return text + " [" + value + "]";
      }
      return text.substring(0, at) + value + text.substring(at + 2);
   }
}
