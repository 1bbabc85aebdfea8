package continue__2;

public class import__2 {
}
