# Tool config for the stand-in host launcher: the class it runs.
CLASS=What
