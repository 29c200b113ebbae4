import java.awt.Graphics;

//weapon fire: shots, guided missiles, lasers

class weaponfire extends gameactor {

		  //laser
  gameactor source;
  float dx, dy;
  int sourceOffset, targetOffset;
  int[] xs=new int[4], ys=new int[4];

	  //laser effect
  gamecolorlist colorList;

  weaponfire(gameapp game) { super(game); }

	  //fires from a source actor, starting at the edge of its frame nearest the target
  final void aimAt(gameimagelist imageList, gameactor source, gameactor target, int type, int team, int power, float speed) {
    this.source=source;
    int sourceOffset=0;
    if (source.frame!=null) //adjust for actor's frame center
      if (source.y<target.y)
	sourceOffset=source.frame.halfHeight-3;
      else
	sourceOffset=-source.frame.halfHeight+3;
    initWeapon(imageList, target, type, team, power, (int)source.x, (int)source.y+sourceOffset, (int)target.x, (int)target.y, speed);
    // This must follow initWeapon, which resets sourceOffset to 0. The local above shadows this
    // field.
    this.sourceOffset=sourceOffset;
  }

  final void initWeapon(gameimagelist imageList, gameactor target, int type, int team, int power,
			int ix, int iy, int tx, int ty, float speed) {
    setup(imageList, 6, power, 1, 0, false);
    this.speed=speed;

    tier=type;
    this.team=team;
    sourceOffset=0;
    targetOffset=0;

    this.target=target;

    switch (tier) { //setup for each type
      case 1:case 3:
      aimStraight(ix, iy, tx, ty, speed);
      break;
      
      case 2:
	      //guided missile
      aimGuided(ix, iy, target, tx, ty, speed);
      break;

      case 4:
      aimHoming(ix, iy, target, tx, ty, speed, 0.8f, speed*0.2f, 0.18f);
      break;

      case 5: //laser
      if (team==2) colorList=((spacegame)game).redPalette;
      else colorList=((spacegame)game).greenPalette;
      // For lasers the speed argument is the beam's duration in ticks.
      lifetime=Math.round(speed);

      //half-width perpendicular to the beam, grows with power, clamped to 1..4
      float dx2=tx-ix, dy2=ty-iy, l=(float)Math.sqrt(dx2*dx2+dy2*dy2);
      // A zero-length beam has no direction, so a fixed offset of 1,1 is used instead.
      if (l!=0)
      {
	// This is the unit perpendicular (-dy, dx) scaled by power*0.05, clamped to 1..4. For example,
	// power=40 gives 2 pixels, power=10 gives 1 and power=100 gives 4.
	dx=-dy2/l*Math.min(Math.max(power*0.05f, 1), 4);
	dy= dx2/l*Math.min(Math.max(power*0.05f, 1), 4);
      } else dx=dy=1;
      // Corners run source-, source+, target+, target-, so the quad outlines the beam without
      // crossing itself.
      xs[0]=ix-(int)dx;
      ys[0]=iy-(int)dy;
      xs[1]=ix+(int)dx;
      ys[1]=iy+(int)dy;
      xs[2]=tx+(int)dx;
      ys[2]=ty+(int)dy;
      xs[3]=tx-(int)dx;
      ys[3]=ty-(int)dy;
      break;
    }
  }

  final void update() {
    switch (tier) {
      case 1:case 3:
      frame=imageList.images[frameIndex%imageList.count];
      moveStraight();
      age++;
      frameIndex++;
      // Leaving the screen destroys the shot with silent true, which skips the blast sound and
      // explosion.
      if (y<frame.negFloatHalfHeight || y>game.floatHeight || x<frame.negFloatHalfWidth || x>game.floatWidth) destroy(true, null);
      break;

      case 2:
      frame=imageList.images[frameIndex%imageList.count];
      moveGuided();
      frameIndex++;
      if (y<frame.negFloatHalfHeight || y>game.floatHeight || x<frame.negFloatHalfWidth || x>game.floatWidth) destroy(true, null);
      break;

      case 4:
      frame=imageList.images[frameIndex%imageList.count];
      moveHoming();
      if (!finished)
	if (y<frame.negFloatHalfHeight || y>game.floatHeight || x<frame.negFloatHalfWidth || x>game.floatWidth) destroy(true, null);
      break;

      case 5:
      age++;
      // On expiry, destroy is called with silent false, and that is where the laser damages its
      // target.
      if (age>=lifetime) destroy(false, null);
      else {

	// A dead source ends the beam with silent true, so no damage is dealt.
	if (source!=null && !source.alive) { //destroy if source gone
	  destroy(true, null);
	  return;
	}

        //update position
	if (source!=null) { //update corners if source OK
          xs[0]=(int)(source.x-dx);
          ys[0]=(int)(source.y+sourceOffset-dy);
          xs[1]=(int)(source.x+dx);
          ys[1]=(int)(source.y+sourceOffset+dy);
	}

	if (target!=null) { //target still exists
          xs[2]=(int)(target.x+dx);
          ys[2]=(int)(target.y+targetOffset+dy);
          xs[3]=(int)(target.x-dx);
          ys[3]=(int)(target.y+targetOffset-dy);
        }
      }
      break;
    }
  }

  final void draw(Graphics g) {
    switch (tier) {
      case 5:
      	        //use FillPolygon to fill in laser position
      g.setColor(colorList.colorAt(age, lifetime));
      g.fillPolygon(xs, ys, 4);
      break;
      
      default:
      super.draw(g);
      break;
    }
  }

  final void handleHit(gameactor a) {
    switch (tier) {
      // Lasers ignore collisions. Their damage comes only from destroy at expiry.
      case 5:break;
      
      default:
      super.handleHit(a);
    }
  }

  final void destroy(boolean silent, gameactor by) {
    if (!silent) switch (tier) {
      case 1: case 2:
      if (by!=null && by.team==1)
        ((spacegame)game).soundList.play(((spacegame)game).smallBlastSound2, true, false);
      else
        ((spacegame)game).soundList.play(((spacegame)game).smallBlastSound3, true, false);
      explosion a1=(explosion)(((spacegame)game).bigExplosionList.acquire());
      if (a1!=null)
        a1.start(((spacegame)game).smokeFrames, 1, x,y,vx,vy, 1, 2, size+powerBonus, true);
      break;

      case 3: case 4:
      if (by!=null && by.team==1)
        ((spacegame)game).soundList.play(((spacegame)game).smallBlastSound2, true, false);
      else
        ((spacegame)game).soundList.play(((spacegame)game).smallBlastSound3, true, false);
      explosion a2=(explosion)(((spacegame)game).bigExplosionList.acquire());
      if (a2!=null)
        a2.start(((spacegame)game).smokeFrames, 1, x,y,vx,vy, 1, 2, size+powerBonus, true);
      break;

      case 5:
      if (target!=null && target.alive) {
        target.hit(size, this);
	//hit effect
        explosion a3=(explosion)(((spacegame)game).bigExplosionList.acquire());
        if (a3!=null)
          a3.start(((spacegame)game).smokeFrames, 1, target.x,target.y+targetOffset, dy, -dx, 1, 2, 0, true);
      }
      break;
    }
    super.destroy(silent, by);
    if (source!=null) source=null;
  }
};
