/**
 * Prints one fixed identification string, three lines long, to standard output when run as a
 * program.
 */
public class What {
    public static void main(String[] args) {
	System.out.println("@(#)/repo/cpp.sub.3/control/control_dm/ncli_ma_if ncliserver_extif jvm\n@(#)CXA1103431 R108AX1 2022-04-21 14:22:11 CEST 0a78c577-c792ee4f-4c73\n@(#)git-rev:04da59200b07adca09587353ebcf1dff391828ca");
    }
}
