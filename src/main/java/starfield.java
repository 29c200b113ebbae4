/*
 * Moves a set of stars straight down the screen and draws each one as a vertical streak. advance
 * moves each star by its own speed plus the shared speed, and sends it back to the top in a new
 * column once it falls past the bottom by the streak length. draw stores that streak length, so
 * advance uses the value from the previous draw.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * Scrolling starfield backdrop drawn as short colored streaks.
 */

class starfield {

  int starCount;
  int[] xs,ys;
  Color colors[];
  int[] speeds;

  int streak;

  gameapp app;

  starfield(gameapp app,int count) {

    this.app=app;
    starCount=count;

    xs=new int[starCount];
    ys=new int[starCount];
    colors=new Color[starCount];
    speeds=new int[starCount];

    for(int i=0;i<starCount;i++) {
      xs[i]=(int)(Math.random()*app.width);
      ys[i]=(int)(Math.random()*app.height);
      speeds[i]=(int)(Math.random()*6)+1;
      // Math.random()*2.99 truncates to 0, 1 or 2, so one of the three cases always assigns a
      // color.
      switch((int)(Math.random()*2.99)) {
        case 0:colors[i]=Color.blue;break;
        case 1:colors[i]=Color.gray;break;
        case 2:colors[i]=Color.white;break;
      }
    }

  }

  final void advance(int speed) {
    for(int i=0;i<starCount;i++) {
      ys[i]=ys[i]+speeds[i]+speed;
      if(ys[i]>app.height+streak) {
        xs[i]=(int)(Math.random()*app.width);
        ys[i]=0;
        speeds[i]=(int)(Math.random()*6)+1;
      }
    }
  }

  final void draw(Graphics g,int length) {
    streak=length;
    for(int i=0;i<starCount;i++) {
      g.setColor(colors[i]);
      g.drawLine(xs[i],ys[i]-speeds[i]-length,xs[i],ys[i]);
    }
  }

}
